package repository

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** Files on the device, by type. */
class FileRepository(
    private val context: Context,
    private val scope: CoroutineScope,
    private val mediaRepository: MediaRepository,
    private val storageRepository: StorageRepository,
)
