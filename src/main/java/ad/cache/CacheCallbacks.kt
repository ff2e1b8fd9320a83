/*
 * Packs many one-argument callbacks into a single function type, with the branch fixed by the kind
 * given at construction. invoke casts its argument to what that kind expects, then acts on it,
 * returns it, or returns Unit. The companion holds the shared instances, one per kind used.
 */
package ad.cache

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import ad.manager.Ad
import ad.manager.AdManager
import adutil.AdLogger
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import org.koin.ext.getFullName

class CacheCallbacks(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 3 reaches ValueCacheProperty's fallback branch, so these properties read as
            // strings that default to an empty string.
            0 -> CacheDelegateProvider(p1 as () -> CacheStore, 3)
            1 -> {
                val activity = p1 as Activity
                AdLogger.d(
                    "CJAdSdk.AdAutoRelease",
                    "${activity::class.java.name} onRelease called, remove from autoReleaseMap"
                )
                // Kind 1 expects an Activity; the log line comes first, so it appears even when
                // the map had no entry for that activity.
                AdManager.autoReleaseMap.remove(activity)
                Unit
            }
            // Kinds 2 to 5 and 7 only cast their argument: a wrong type throws ClassCastException,
            // otherwise Unit is returned.
            2, 3 -> {
                p1 as Ad
                Unit
            }
            4 -> {
                (p1 as Number).toInt()
                Unit
            }
            5, 7 -> {
                p1 as OnBackPressedCallback
                Unit
            }
            6 -> {
                val left = (p1 as Number).toLong()
                // Integer division truncates to whole seconds, so a value of 4500 logs as 4.
                AdLogger.d("CJAdSdk.AdLoad.Splash", "Splash tick left ${left / 1000} s.")
                Unit
            }
            8 -> p1
            9 -> {
                val it = p1 as String
                AdConfigCache.onBusinessIdChanged(it)
                Unit
            }
            10 -> {
                val it = p1 as Boolean
                AdConfigCache.onBlackChanged(it)
                Unit
            }
            11 -> {
                val it = p1 as Boolean
                AdLocalCache.updatePrivacyValue(it)
                Unit
            }
            12 -> p1
            // Kind 13 returns a Boolean, true only for null.
            13 -> p1 == null
            14 -> p1 as String
            // Kinds 15 and 16 use safe casts, so an argument that is not a dispatcher gives null
            // instead of throwing.
            15 -> p1 as? kotlinx.coroutines.CoroutineDispatcher
            16 -> p1 as? kotlinx.coroutines.ExecutorCoroutineDispatcher
            17 -> p1
            18 -> {
                // Kind 18 checks for a Throwable and returns null. Any other kind expects a KClass
                // and returns its full name through Koin's getFullName.
                p1 as Throwable
                null
            }
            else -> (p1 as kotlin.reflect.KClass<*>).getFullName()
        }
    }

    /**
     * Kinds 1, 16 and 18 have no shared instance here; classMapper uses 19, which falls to the
     * KClass branch.
     */
    companion object {
        val cacheFactory = CacheCallbacks(0)
        val noopAdAction = CacheCallbacks(2)
        val noopAdListener = CacheCallbacks(3)
        val noopIntAction = CacheCallbacks(4)
        val backPressedCallback = CacheCallbacks(5)
        val splashTickCallback = CacheCallbacks(6)
        val secondBackPressedCallback = CacheCallbacks(7)
        val identityFunction = CacheCallbacks(8)
        val businessIdChangedCallback = CacheCallbacks(9)
        val blackChangedCallback = CacheCallbacks(10)
        val privacyChangedCallback = CacheCallbacks(11)
        val passThrough = CacheCallbacks(12)
        val isNullCheck = CacheCallbacks(13)
        val lineIdentity = CacheCallbacks(14)
        val elementCast = CacheCallbacks(15)
        val sameValue = CacheCallbacks(17)
        val classMapper = CacheCallbacks(19)
    }
}
