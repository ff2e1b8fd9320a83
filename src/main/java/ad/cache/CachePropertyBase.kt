package ad.cache

import kotlin.properties.ReadWriteProperty

/** Base of the ad cache's observing delegates: a read-write property of type [T]. */
internal abstract class CachePropertyBase<T> : ReadWriteProperty<Any?, T>
