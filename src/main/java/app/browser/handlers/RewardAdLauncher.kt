/*
 * Shows the reward-ad button only while the reward state is non-null with show false and settings
 * enable reward ads; each combined result goes to a new visibility collector.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlinx.coroutines.flow.combine

class RewardAdLauncher(private val activity: BrowserActivity) {

    suspend fun launch() {
        activity.rewardViewModel.rewardState.combine(
            activity.settingsViewModel.settings
        ) { reward, settings ->
            reward?.show == false && settings.isRewardAdEnabled
        }.collect {
            RewardAdVisibilityCollector(activity).emit(it)
        }
    }
}
