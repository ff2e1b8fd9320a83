/*
 * Backs a Boolean property with a CacheStore keyed by the property name, and calls onValueChanged
 * only when a write changes the stored value.
 */
package ad.cache

import kotlin.reflect.KProperty
import adutil.AdLogger

internal class ObservableBoolCacheProperty(
    private val defaultValue: Boolean,
    private val onValueChanged: (Boolean) -> Unit,
    private val cacheProvider: () -> CacheStore
) : CachePropertyBase<Boolean>() {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return cacheProvider().readBoolean(property.name, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        // The old value is read with the same default, so assigning the default to an unset key
        // counts as unchanged: nothing is written or fired.
        val oldValue = cacheProvider().readBoolean(property.name, defaultValue)
        if (oldValue != value) {
            cacheProvider().writeBoolean(property.name, value)
            AdLogger.d(
                "CJAdSdk",
                "BoolObservableCacheProperty [${property.name}] after change : $oldValue ==> $value"
            )
            // The callback runs after the write, so reading the property inside it gives the new
            // value.
            onValueChanged(value)
        }
    }
}
