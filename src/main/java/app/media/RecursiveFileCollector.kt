/*
 * Gathers the entries of one directory by starting collectFiles concurrently in the caller's
 * coroutine scope. When recursion is off, it also runs a MediaStore relative-path query in
 * parallel and appends those results after the filesystem entries, with no deduplication.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import storage.toEntry
import java.io.File

class RecursiveFileCollector(
    private val hasRecursive: Boolean,
    private val hasHidden: Boolean,
    private val directory: File,
    private val query: CameraUpdate
) {

    /**
     * As a CoroutineScope extension, its async children belong to the caller's scope, so a failure
     * in either one cancels that scope.
     */
    suspend operator fun CoroutineScope.invoke(): List<File> {
        val directoryFiles = async {
            collectFiles(hasHidden, directory)
        }
        val disk = arrayListOf<File>()
        if (hasRecursive) {
            val collection = directoryFiles.await().map {
                it.toEntry(hasHidden)
            }
            disk.addAll(collection)
        } else {
            // Without recursion the MediaStore entries of the directory are added as well
            val relativePath = async {
                RelativePathQuery(directory, query).invoke()
            }
            val collection = directoryFiles.await().map {
                it.toEntry(hasHidden)
            }
            disk.addAll(collection)
            disk.addAll(relativePath.await())
        }
        return disk
    }
}
