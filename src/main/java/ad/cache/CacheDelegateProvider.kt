/*
 * Gives each delegated property a ValueCacheProperty that shares one store supplier. Kinds 0, 1
 * and 2 pass through, and any other kind maps to 3, so ValueCacheProperty only ever gets 0 to 3.
 */
package ad.cache

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class CacheDelegateProvider(
    private val cacheProvider: () -> CacheStore,
    private val kind: Int
) : PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, Any?>> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Any?, Any?> {
        return when (kind) {
            0 -> ValueCacheProperty(cacheProvider, 0)
            1 -> ValueCacheProperty(cacheProvider, 1)
            2 -> ValueCacheProperty(cacheProvider, 2)
            else -> ValueCacheProperty(cacheProvider, 3)
        }
    }
}
