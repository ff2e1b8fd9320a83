/*
 * Backs an Int property with the store returned by the supplier, keyed by the property name.
 */
package ad.cache

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntCacheProperty(
    private val cacheProvider: () -> CacheStore,
    private val defaultValue: Int
) : ReadWriteProperty<Any?, Int> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        // CacheStore's int methods take the value or default before the key, the reverse of its
        // other methods.
        return cacheProvider().readInt(defaultValue, property.name)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        cacheProvider().writeInt(value, property.name)
    }
}
