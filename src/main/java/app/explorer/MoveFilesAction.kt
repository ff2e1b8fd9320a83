/*
 * Moves every selected entry into target and records failures in a shared flag. Selected paths are
 * first copied into a File list, then moved one by one; a failure is logged and skipped, so later
 * files are still tried.
 */
package app.explorer

import android.content.Context
import com.mivovex.android.rocketbrowser.ui.explorer.EditModeViewModel
import fileops.FileOps
import logging.AppLog
import java.io.File
import kotlin.jvm.internal.Ref

private const val TAG = "EditMode"

class MoveFilesAction(
    val viewModel: EditModeViewModel,
    val context: Context,
    val target: File,
    val onError: () -> Unit,
    val success: Ref.BooleanRef,
) {
    fun run() {
        val selectedFiles = ArrayList<File>()

        for (item in viewModel.selected) {
            selectedFiles.add(File(item.path))
        }

        for (file in selectedFiles) {
            try {
                val newFile = FileOps.moveFile(file, context, target, onError)
                if (newFile == null) {
                    AppLog.warn(TAG, "move file ${file.path} to ${target.path} failed")
                    // The flag is only ever cleared here or in the catch, never set back, so one
                    // failure marks the whole batch as failed.
                    success.element = false
                    continue
                }
                AppLog.info(TAG, "move file ${file.path} to ${target.path} success, new path ${newFile.path}")
            } catch (e: Exception) {
                success.element = false
                AppLog.error(TAG, "move file ${file.path} to ${target.path} failed", e)
            }
        }
    }
}
