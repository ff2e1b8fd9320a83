/*
 * Wraps one explorer callback chosen by index, so a single class can serve as several no-argument
 * callbacks.
 */
package app.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity

class ExplorerActionLambda(
    val activity: StorageExplorerActivity,
    val index: Int,
) : () -> Any {
    // The index selects which explorer callback this instance runs.
    override fun invoke(): Any {
        val unit = Unit
        val action = index
        val explorer = activity

        // Indexes 1, 2, 5 and 7 refresh the file list, 3 and 4 show a toast, and 6 starts the edit
        // action with index 5's refresh as its follow-up; all of these return Unit.
        when (action) {
            1 -> {
                (explorer.explorerViewModel().refresh())
            }

            2 -> {
                (explorer.explorerViewModel().refresh())
            }

            3 -> {
                util.ToastUtils.show(explorer, "无法打开该文件类型")
            }

            4 -> {
                util.ToastUtils.show(explorer, "无法打开该文件类型")
            }

            5 -> {
                (explorer.explorerViewModel().refresh())
            }

            6 -> {
                (explorer.editModeViewModel().runEditAction(explorer, ExplorerClickHandler(explorer, 11), ExplorerActionLambda(explorer, 5)))
            }

            // Index 0 reads ChooseMode as an Int, giving -1 if absent; any index outside 0 to 7
            // reads it as a Boolean, giving false if absent.
            0 ->
                return explorer.intent.getIntExtra("ChooseMode", -1)

            7 -> {
                (explorer.explorerViewModel().refresh())
            }

            else ->
                return explorer.intent.getBooleanExtra("ChooseMode", false)
        }
        return unit
    }
}
