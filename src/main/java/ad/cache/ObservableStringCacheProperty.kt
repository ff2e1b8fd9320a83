/*
 * Backs a String property with a CacheStore keyed by the property name, and calls onValueChanged
 * only when a write changes the stored value.
 */
package ad.cache

import kotlin.reflect.KProperty
import adutil.AdLogger

internal class ObservableStringCacheProperty(
    private val defaultValue: String,
    private val onValueChanged: (String) -> Unit,
    private val cacheProvider: () -> CacheStore
) : CachePropertyBase<String>() {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return cacheProvider().readString(property.name, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        // Comparing against a read that uses the same default means writing the default to an
        // unset key does nothing.
        val oldValue = cacheProvider().readString(property.name, defaultValue)
        if (oldValue != value) {
            cacheProvider().writeString(property.name, value)
            AdLogger.d(
                "CJAdSdk",
                "StringObservableCacheProperty [${property.name}] after change : $oldValue ==> $value"
            )
            // Runs after the store write and the log line, so the callback sees the new value.
            onValueChanged(value)
        }
    }
}
