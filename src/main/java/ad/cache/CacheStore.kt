package ad.cache

/**
 * Key-value store behind the ad settings (MMKV or memory); writes report success, and a null value
 * removes the key.
 */
interface CacheStore {
    /**
     * Unlike the other readers, this takes the default first and the key second.
     */
    fun readInt(intDefaultValue: Int, key: String): Int
    /**
     * These three readers take no default value.
     */
    fun readFloat(key: String): Float
    fun readLong(key: String): Long
    fun readStringOrNull(key: String): String?
    fun readString(key: String, defaultValue: String): String
    fun readBoolean(key: String, defaultValue: Boolean): Boolean
    fun writeFloat(key: String, floatValue: Float?): Boolean
    fun writeLong(key: String, longValue: Long?): Boolean
    fun writeString(key: String, stringValue: String?): Boolean
    /**
     * The value comes first and the key second, unlike the other writers.
     */
    fun writeInt(value: Int?, key: String): Boolean
    fun writeBoolean(key: String, boolValue: Boolean?): Boolean
}
