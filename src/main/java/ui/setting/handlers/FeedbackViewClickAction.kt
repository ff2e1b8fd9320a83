/*
 * Click handler for the feedback screen that picks its behaviour by the action code it was built
 * with.
 */
package ui.setting.handlers

import android.view.View
import com.mivovex.android.rocketbrowser.ui.setting.FeedbackActivity

internal class FeedbackViewClickAction(
    private val action: Int,
    private val activity: FeedbackActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Code 0 closes the screen at once; any other code shows a thanks toast and hands
        // FinishActivityAction to the toast helper as its callback.
        when (action) {
            0 -> activity.finish()
            else -> {
                util.ToastUtils.show(
                    activity,
                    "感谢您的反馈~",
                    FinishActivityAction(activity)
                )
            }
        }
    }
}
