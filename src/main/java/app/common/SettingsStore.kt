/*
 * Reads and writes String, Int, Boolean and Long settings in an MMKV instance, which
 * DependencyFactory.mmkvFactory creates lazily on first use. The runtime type of the default or
 * the value decides which decode or encode call is used.
 */
package app.common

import app.browser.handlers.DependencyFactory
import com.tencent.mmkv.MMKV

object SettingsStore {
    @JvmField
    val mmkvLazy = lazy(DependencyFactory.mmkvFactory)

    /**
     * For example, get(0, "k") reads an Int. A default of any other type returns null without
     * reading from MMKV.
     */
    fun get(default: Any, key: String): Any? = when(default) {
        is String -> getMmkv().decodeString(key, default)
        is Int -> getMmkv().decodeInt(key, default)
        is Boolean -> getMmkv().decodeBool(key, default)
        is Long -> getMmkv().decodeLong(key, default)
        else -> null
    }

    fun put(value: Any, key: String) {
        when(value) {
            is String -> getMmkv().encode(key, value)
            is Int -> getMmkv().encode(key, value)
            is Boolean -> getMmkv().encode(key, value)
            is Long -> getMmkv().encode(key, value)
            else -> {}
        }
    }

    fun getMmkv(): MMKV {
        return mmkvLazy.value
    }
}
