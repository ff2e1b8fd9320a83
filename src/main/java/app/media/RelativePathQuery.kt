/*
 * Asks MediaStore for the files whose RELATIVE_PATH equals the directory's path under the external
 * storage root, with a slash appended.
 */
package app.media

import android.os.Environment
import android.provider.MediaStore
import java.io.File

class RelativePathQuery(
    private val directory: File,
    private val query: CameraUpdate
) {

    suspend operator fun invoke(): List<File> {
        val rootDirectory = Environment.getExternalStorageDirectory()
        // When the directory is the root itself, the relative path is empty and the query looks
        // for '/'.
        val diskDirectory = directory.relativeToOrNull(rootDirectory)?.path?.let(::File)
        // Quotes are doubled so the path stays a single SQL literal
        val relativePath = diskDirectory?.path.orEmpty().replace("'", "''")
        return query.queryFiles("${MediaStore.Files.FileColumns.RELATIVE_PATH}='$relativePath/'")
    }
}
