package adsupport

import android.app.Activity
import android.content.Intent
import com.mivovex.android.rocketbrowser.ui.setting.FeedbackActivity

/** The feed close dialog's suggestion row: opens the feedback screen. */
class FeedCloseAction(
    private val kind: Int,
    private val activity: Activity,
    private val onCloseDetailFeed: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The activity is the context here, so no new-task flag is needed.
        activity.startActivity(Intent(activity, FeedbackActivity::class.java))
    }
}
