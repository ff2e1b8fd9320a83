/*
 * Packs three-argument builders into a single function type selected by kind. Kind 0 builds an
 * observable Boolean delegate provider and kind 1 an observable String one; the arguments are the
 * default, the change callback and the store supplier, in that order.
 */
package ad.cache

import ad.manager.Ad

class CacheFactory(private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        return when (kind) {
            0 -> ObservableBoolCacheDelegateProvider(
                arg1 as Boolean,
                arg2 as (Boolean) -> Unit,
                arg3 as () -> CacheStore
            )
            1 -> ObservableStringCacheDelegateProvider(
                arg1 as String,
                arg2 as (String) -> Unit,
                arg3 as () -> CacheStore
            )
            else -> {
                // Any other kind only checks the argument types, throwing ClassCastException on a
                // mismatch, and returns Unit.
                arg1 as Ad
                (arg2 as Number).toInt()
                (arg3 as Number).toInt()
                Unit
            }
        }
    }
    companion object {
        val boolFactory = CacheFactory(0)
        val stringFactory = CacheFactory(1)
        val unitFactory = CacheFactory(2)
    }
}
