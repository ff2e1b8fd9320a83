package repository

import android.content.Context
import android.os.Environment
import app.file.FileItem
import app.media.MediaQueries
import app.media.SortOrder
import kotlinx.coroutines.CoroutineScope
import com.mivovex.android.repository.db.CacheDatabase
import java.io.File

/** Images, audio and video on the device. */
class MediaRepository(
    private val context: Context,
    private val scope: CoroutineScope,
    private val storageRepository: StorageRepository,
    private val cacheDatabase: CacheDatabase,
) {
    /**
     * This is lazy because FileRepository takes this repository, so it is built on first use
     * rather than while this one is being constructed.
     */
    private val files by lazy { FileRepository(context, scope, this, storageRepository) }

    /**
     * The folders holding visible files that match [filter], newest first: one item per folder,
     * with the folder's path and name, its newest file's id and uri (the cover), its file count
     * and total size.
     */
    fun queryDirectories(filter: String): List<FileItem> =
        files.query(MediaQueries.visibleFilesSelection(filter), SortOrder.DEFAULT.toString())
            .groupBy { it.relativePath }
            .map { (relativePath, items) ->
                val folder = File(Environment.getExternalStorageDirectory(), relativePath).path.trimEnd('/')
                // groupBy keeps the query's order, so first() is the group's first row under
                // SortOrder.DEFAULT, and it gives the cover. Groups are never empty. For example,
                // "DCIM/Camera/" with files of 100 and 300 bytes gives name "Camera", size 400 and
                // fileCount 2.
                items.first().copy(
                    path = folder,
                    displayName = File(folder).name,
                    size = items.sumOf { it.size },
                    isDirectory = true,
                    fileCount = items.size
                )
            }
}
