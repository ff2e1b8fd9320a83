/*
 * Sets the activity's reward-ad button visibility from each boolean it receives.
 */
package app.browser.handlers

import util.ViewUtils
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

class RewardAdVisibilityCollector(private val activity: BrowserActivity) {

    suspend fun emit(visible: Boolean) {
        ViewUtils.setVisible(activity.binding.btnRewardAd, visible)
    }
}
