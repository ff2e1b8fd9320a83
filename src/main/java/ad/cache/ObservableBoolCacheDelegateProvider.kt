/*
 * Hands each delegated Boolean property an ObservableBoolCacheProperty that shares one default,
 * change callback and store supplier; the property name becomes the key.
 */
package ad.cache

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class ObservableBoolCacheDelegateProvider(
    private val defaultValue: Boolean,
    private val onValueChanged: (Boolean) -> Unit,
    private val cacheProvider: () -> CacheStore
) : PropertyDelegateProvider<Any?, ObservableBoolCacheProperty> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): ObservableBoolCacheProperty {
        return ObservableBoolCacheProperty(defaultValue, onValueChanged, cacheProvider)
    }
}
