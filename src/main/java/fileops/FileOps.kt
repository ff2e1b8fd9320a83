package fileops

import android.content.Context
import android.media.MediaScannerConnection
import app.common.SingleMediaScanner
import java.io.File

/** File operations of the file manager's edit mode. */
object FileOps {
    /**
     * Moves [file] into the folder [target] and has the media scanner index it there, running
     * [onScanned] when that is done. Returns the moved file, or null when a file of that name is
     * already there, [target] lies inside [file], or the move fails.
     */
    fun moveFile(file: File, context: Context, target: File, onScanned: () -> Unit): File? {
        val moved = File(target, file.name)
        // A target inside the file itself would make the copy fall back into its own tree.
        if (moved.exists() || target.canonicalFile.startsWith(file.canonicalFile)) return null
        // A rename cannot cross volumes; then the file is copied and the original deleted.
        if (!file.renameTo(moved)) {
            if (!file.copyRecursively(moved)) return null
            file.deleteRecursively()
        }
        // Scans the old path so the media store can drop the entry for the gone file; the new path
        // is scanned below.
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
        SingleMediaScanner(context, moved) { onScanned() }
        return moved
    }
}
