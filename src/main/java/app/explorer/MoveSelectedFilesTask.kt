/*
 * Runs MoveFilesAction on the IO dispatcher and reports its overall result.
 */
package app.explorer

import android.content.Context
import com.mivovex.android.rocketbrowser.ui.explorer.EditModeViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import java.io.File

private const val TAG = "EditMode"

class MoveSelectedFilesTask(
    val onComplete: (Boolean) -> Unit,
    val viewModel: EditModeViewModel,
    val context: Context,
    val target: File,
    val onError: () -> Unit,
) {
    suspend fun run() {
        AppLog.info(TAG, "start to move selected files.")
        // Starts true; MoveFilesAction can only clear it, so it stays true only if every move
        // succeeded.
        val success = Ref.BooleanRef()
        success.element = true

        withContext(Dispatchers.IO) {
            MoveFilesAction(viewModel, context, target, onError, success).run()
        }

        AppLog.info(TAG, "move selected files end.")
        // Runs after withContext returns, on the caller's dispatcher rather than IO.
        onComplete(success.element)
    }
}
