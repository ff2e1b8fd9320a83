package app.common

import app.browser.handlers.DependencyFactory
import com.tencent.mmkv.MMKV

object SettingsStore {
    @JvmField
    val mmkvLazy = lazy(DependencyFactory.mmkvFactory)

    /**
     * The type of default picks the MMKV getter; other types return null.
     */
    fun get(default: Any, key: String): Any? = when(default) {
        is String -> getMmkv().g(key, default)
        is Int -> getMmkv().d(default, key)
        is Boolean -> getMmkv().b(key, default)
        is Long -> getMmkv().e(default, key)
        else -> null
    }

    /**
     * Values that are not String, Int, Boolean or Long are ignored.
     */
    fun put(value: Any, key: String) {
        when(value) {
            is String -> getMmkv().l(key, value)
            is Int -> getMmkv().i(value, key)
            is Boolean -> getMmkv().m(key, value)
            is Long -> getMmkv().j(value, key)
            else -> {}
        }
    }

    /**
     * The first call creates the instance through DependencyFactory.mmkvFactory; later calls reuse
     * it.
     */
    fun getMmkv(): MMKV {
        return mmkvLazy.value
    }
}
