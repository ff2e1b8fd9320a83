package app.explorer

import util.ToastUtils
import android.media.MediaScannerConnection
import app.file.FileItem
import com.mivovex.android.rocketbrowser.dialog.SingleEditDialog
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.explorer.BaseExplorerEditableActivity
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import java.io.File

/**
 * Renames [item] to the name entered in the rename dialog, then reloads the list of [host]: kind 0
 * an editable file list, any other kind the folder browser. A name that is taken, or holds a
 * slash, is refused with a tip and the dialog stays open; the unchanged name just closes it.
 */
class RenameCallback(
    private val item: FileItem,
    private val host: BaseActivity,
    private val kind: Int
) : (SingleEditDialog, String?, String) -> Unit {
    override fun invoke(dialog: SingleEditDialog, key: String?, name: String) {
        val source = File(item.path)
        val target = File(source.parentFile, name)
        when {
            // This is checked first, so keeping the current name closes the dialog instead of
            // failing the exists() check below.
            name == source.name -> dialog.dismiss()
            '/' in name || target.exists() -> ToastUtils.show(host, "文件名已存在或无效")
            // renameTo reports failure by returning false rather than throwing, so the dialog
            // stays open for another try.
            !source.renameTo(target) -> ToastUtils.show(host, "重命名失败")
            else -> {
                // Both paths are scanned so the media store learns of the old path and the new
                // one.
                MediaScannerConnection.scanFile(host, arrayOf(source.path, target.path), null, null)
                dialog.dismiss()
                // Kind 0 needs a BaseExplorerEditableActivity host and other kinds need a
                // StorageExplorerActivity, or the cast throws.
                if (kind == 0) (host as BaseExplorerEditableActivity<*>).loadData()
                else (host as StorageExplorerActivity).explorerViewModel().refresh()
            }
        }
    }
}
