package appfiles

import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesActivity
import util.CoroutineResults

// lambdas used by ApplicationFilesActivity, selected by kind

internal class StartupDirsLambda(
    private val activity: ApplicationFilesActivity,
    private val kind: Int,
) : () -> Any? {

    /**
     * Kind 0 shows a message and returns Unit; every other kind returns parameters built from the
     * "Dirs" extra, which may be null.
     */
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            // tell the user that the file type can't be opened
            util.ToastUtils.show(activity, "无法打开该文件类型")
            // Unit is returned so both branches yield a value.
            Unit
        }
        // parameters built from the "Dirs" intent extra
        else -> CoroutineResults.parametersOf(activity.intent.getStringArrayExtra("Dirs"))
    }
}
