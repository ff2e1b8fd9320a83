/*
 * Backs a Boolean property with a CacheStore keyed by the property name; the supplier is called on
 * every read and write, so whichever store it returns at that moment is used.
 */
package ad.cache

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class BoolCacheProperty(
    private val defaultValue: Boolean,
    private val cacheProvider: () -> CacheStore
) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return cacheProvider().readBoolean(property.name, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        cacheProvider().writeBoolean(property.name, value)
    }
}
