/*
 * Hands each delegated String property an ObservableStringCacheProperty that shares one default,
 * change callback and store supplier; the property name becomes the key.
 */
package ad.cache

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class ObservableStringCacheDelegateProvider(
    private val defaultValue: String,
    private val onValueChanged: (String) -> Unit,
    private val cacheProvider: () -> CacheStore
) : PropertyDelegateProvider<Any?, ObservableStringCacheProperty> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): ObservableStringCacheProperty {
        return ObservableStringCacheProperty(defaultValue, onValueChanged, cacheProvider)
    }
}
