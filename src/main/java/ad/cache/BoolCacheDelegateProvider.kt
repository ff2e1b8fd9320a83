/*
 * Hands each delegated Boolean property a BoolCacheProperty built from the same default and
 * cache-store supplier, so the property's name becomes its cache key.
 */
package ad.cache

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BoolCacheDelegateProvider(
    private val defaultValue: Boolean,
    private val cacheProvider: () -> CacheStore
) : PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, Boolean>> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Any?, Boolean> {
        return BoolCacheProperty(defaultValue = defaultValue, cacheProvider = cacheProvider)
    }
}
