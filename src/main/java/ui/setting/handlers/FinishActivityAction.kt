/*
 * Callback that closes the given feedback activity each time it is invoked.
 */
package ui.setting.handlers

import com.mivovex.android.rocketbrowser.ui.setting.FeedbackActivity

internal class FinishActivityAction(private val activity: FeedbackActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
