package app.browser.handlers

import com.bumptech.glide.f
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

class RewardAdVisibilityCollector(private val activity: BrowserActivity) {

    suspend fun emit(visible: Boolean) {
        // The value comes from the combined reward and settings flow in RewardAdLauncher.
        f.J(activity.binding.btnRewardAd, visible)
    }
}
