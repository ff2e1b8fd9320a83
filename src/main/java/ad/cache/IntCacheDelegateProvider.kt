/*
 * Hands each delegated Int property an IntCacheProperty; here the supplier comes first and the
 * default second, the reverse of the Boolean provider.
 */
package ad.cache

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntCacheDelegateProvider(
    private val cacheProvider: () -> CacheStore,
    private val defaultValue: Int
) : PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, Int>> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Any?, Int> {
        return IntCacheProperty(cacheProvider, defaultValue)
    }
}
