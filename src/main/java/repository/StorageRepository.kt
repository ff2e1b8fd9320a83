package repository

import android.content.Context
import android.provider.MediaStore
import app.media.MediaQueries
import kotlinx.coroutines.CoroutineScope
import com.mivovex.android.repository.db.CacheDatabase
import java.io.File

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

    /** The files MediaStore lists under [selection] that are still on disk. */
    fun queryFiles(selection: String): List<File> =
        context.contentResolver.query(
            MediaQueries.FILES_URI,
            arrayOf(MediaStore.Files.FileColumns.DATA),
            selection,
            null,
            null
        )?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) File(cursor.getString(0)) else null }.filter { it.exists() }.toList()
        } ?: emptyList()
}
