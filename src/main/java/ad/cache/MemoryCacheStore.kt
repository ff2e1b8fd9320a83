/*
 * Keeps cached values in an in-process ConcurrentHashMap keyed by name, so values last only as
 * long as this instance. Reads fall back to a default when the key is absent or holds another
 * type. Writes store non-null values, remove the key for null, and report true every time.
 */
package ad.cache

import java.util.concurrent.ConcurrentHashMap

class MemoryCacheStore : CacheStore {
    /**
     * ConcurrentHashMap rejects null values, which is why each null write turns into a removal.
     */
    private val cache = ConcurrentHashMap<String, Any>()

    override fun readInt(intDefaultValue: Int, key: String): Int {
        // The safe cast covers a key written under another type; for example, a Long stored under
        // the same name reads back as the default.
        return cache.getOrDefault(key, intDefaultValue) as? Int ?: intDefaultValue

    }

    override fun readFloat(key: String): Float {
        // Float and Long reads take no default from the caller, so a missing or mistyped key
        // returns zero.
        return cache.getOrDefault(key, 0f) as? Float ?: 0f
    }

    override fun readLong(key: String): Long {
        return cache.getOrDefault(key, 0L) as? Long ?: 0L
    }

    override fun readStringOrNull(key: String): String? {
        // Unlike readString, a missing or non-String entry gives null here.
        return cache[key] as? String
    }

    override fun readString(key: String, defaultValue: String): String {
        return cache.getOrDefault(key, defaultValue) as? String ?: defaultValue
    }

    override fun readBoolean(key: String, defaultValue: Boolean): Boolean {
        return cache.getOrDefault(key, defaultValue) as? Boolean ?: defaultValue
    }

    override fun writeFloat(key: String, floatValue: Float?): Boolean {
        if (floatValue == null) {
            removeKey(key)
        } else {
            cache[key] = floatValue
        }
        return true
    }

    override fun writeLong(key: String, longValue: Long?): Boolean {
        if (longValue == null) {
            removeKey(key)
        } else {
            cache[key] = longValue
        }
        return true
    }

    override fun writeString(key: String, stringValue: String?): Boolean {
        if (stringValue == null) {
            removeKey(key)
        } else {
            cache[key] = stringValue
        }
        return true
    }

    override fun writeInt(value: Int?, key: String): Boolean {
        if (value == null) {
            removeKey(key)
        } else {
            cache[key] = value
        }
        return true

    }

    private fun removeKey(key: String) {
        cache.remove(key)

    }

    override fun writeBoolean(key: String, boolValue: Boolean?): Boolean {
        if (boolValue == null) {
            removeKey(key)
        } else {
            cache[key] = boolValue
        }
        return true
    }
}
