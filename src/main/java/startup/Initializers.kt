package startup

import ad.cache.CacheStore
import app.browser.handlers.memoryCacheStoreFactory
import app.browser.handlers.mmkvCacheStoreFactory

/** The ad cache's store providers: MMKV by default, memory as the secondary one. */
@Suppress("UNCHECKED_CAST")
object Initializers {
    /**
     * The casts check only that each is a no-argument function. A wrong result type surfaces only
     * where the store is used.
     */
    val defaultProvider = mmkvCacheStoreFactory as () -> CacheStore
    val secondaryProvider = memoryCacheStoreFactory as () -> CacheStore
}
