package repository

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.mivovex.android.repository.db.CacheDatabase

/** Device storage and its usage. */
class StorageRepository(
    private val context: Context,
    private val scope: CoroutineScope,
    private val cacheDatabase: CacheDatabase,
)
