/*
 * Backs an untyped property with a CacheStore keyed by the property name. The kind fixes the value
 * type: 0 is float, 1 is long, 2 is a nullable string, and any other kind is a string defaulting
 * to empty.
 */
package ad.cache

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ValueCacheProperty(
    private val cacheProvider: () -> CacheStore,
    private val kind: Int
) : ReadWriteProperty<Any?, Any?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return when (kind) {
            0 -> cacheProvider().readFloat(property.name)
            1 -> cacheProvider().readLong(property.name)
            else -> readString(property)
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        when (kind) {
            0 -> {
                // Values are converted through Number, so an Int assigned to a float property is
                // stored as a Float; a non-Number throws ClassCastException.
                val floatValue = (value as Number).toFloat()
                cacheProvider().writeFloat(property.name, floatValue)
            }
            1 -> {
                val longValue = (value as Number).toLong()
                cacheProvider().writeLong(property.name, longValue)
            }
            else -> writeString(property, value as String?)
        }
    }

    /**
     * Kinds 0 and 1 never reach this through getValue, but a direct call with them takes the
     * empty-string branch.
     */
    fun readString(property: KProperty<*>): String? {
        return when (kind) {
            2 -> cacheProvider().readStringOrNull(property.name)
            else -> cacheProvider().readString(property.name, "")
        }
    }

    /**
     * A null value is handed to the store's writeString unchanged, so each store applies its own
     * null handling.
     */
    fun writeString(property: KProperty<*>, value: String?) {
        cacheProvider().writeString(property.name, value)
    }
}
