package repository

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.mivovex.android.repository.db.CacheDatabase

/** Images, audio and video on the device. */
class MediaRepository(
    private val context: Context,
    private val scope: CoroutineScope,
    private val storageRepository: StorageRepository,
    private val cacheDatabase: CacheDatabase,
)
