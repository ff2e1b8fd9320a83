/*
 * Implements CacheStore on an MMKV instance, so values outlive the process. Each write logs the
 * key and value, then encodes a non-null value and returns MMKV's result. For null, it removes the
 * key and reports true.
 */
package ad.cache

import com.tencent.mmkv.MMKV
import adutil.AdLogger

class MmkvCacheStore(
    private val store: MMKV
) : CacheStore {

    override fun readFloat(key: String): Float {
        // No default is passed, so MMKV's own float default applies when the key is absent.
        return store.decodeFloat(key)
    }

    override fun readLong(key: String): Long {
        return store.decodeLong(key, 0L)
    }

    override fun readStringOrNull(key: String): String? {
        return store.decodeString(key)
    }

    override fun readString(key: String, defaultValue: String): String {
        // The elvis operator keeps the result non-null even if decodeString returns null despite
        // the default.
        return store.decodeString(key, defaultValue) ?: defaultValue
    }

    override fun readBoolean(key: String, defaultValue: Boolean): Boolean {
        return store.decodeBool(key, defaultValue)
    }

    /**
     * Parameter order follows CacheStore's int methods: default first, then key.
     */
    override fun readInt(intDefaultValue: Int, key: String): Int = store.decodeInt(key, intDefaultValue)

    override fun writeFloat(key: String, floatValue: Float?): Boolean {
        AdLogger.d("CJAdSdk.MMKV", "set value $floatValue to key $key")
        return if (floatValue != null) store.encode(key, floatValue) else {
            store.removeValueForKey(key)
            true
        }
    }

    override fun writeLong(key: String, longValue: Long?): Boolean {
        AdLogger.d("CJAdSdk.MMKV", "set value $longValue to key $key")
        return if (longValue != null) store.encode(key, longValue) else {
            store.removeValueForKey(key)
            true
        }
    }

    override fun writeString(key: String, stringValue: String?): Boolean {
        AdLogger.d("CJAdSdk.MMKV", "set value $stringValue to key $key")
        // Unlike the other writes, a null string goes straight to encode instead of
        // removeValueForKey, which leaves its handling to MMKV.
        return store.encode(key, stringValue)
    }

    override fun writeInt(value: Int?, key: String): Boolean {

        AdLogger.d("CJAdSdk.MMKV", "set value $value to key $key")
        if (value != null) return store.encode(key, value)
        store.removeValueForKey(key)
        return true
    }

    override fun writeBoolean(key: String, boolValue: Boolean?): Boolean {
        AdLogger.d("CJAdSdk.MMKV", "set value $boolValue to key $key")
        return if (boolValue != null) store.encode(key, boolValue) else {
            store.removeValueForKey(key)
            true
        }
    }

}
