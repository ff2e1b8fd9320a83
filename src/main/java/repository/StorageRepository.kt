package repository

import android.content.Context
import android.provider.MediaStore
import app.media.MediaQueries
import kotlinx.coroutines.CoroutineScope
import com.mivovex.android.repository.db.CacheDatabase

/** Device storage and its usage. */
class StorageRepository(
    private val context: Context,
    private val scope: CoroutineScope,
    private val cacheDatabase: CacheDatabase,
) {
    /** How many visible, non-empty files in MediaStore match [selection]. */
    fun countFiles(selection: String): Int =
        context.contentResolver.query(
            MediaQueries.FILES_URI,
            arrayOf(MediaStore.Files.FileColumns._ID),
            MediaQueries.visibleFilesSelection(selection),
            null,
            null
        )?.use { it.count } ?: 0

    /** How many files match [selection] in folders whose relative path contains [directory]. */
    fun countFilesIn(selection: String, directory: String): Int =
        countFiles(MediaQueries.withDirectories(selection, directory).orEmpty())

    /** How many files of every type the explorer lists. */
    fun countAliases(): Int = countFiles(MediaQueries.SELECTION)
}
