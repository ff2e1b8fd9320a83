/*
 * Suspends while collecting the user-agent flow and refreshes the label with every emitted item.
 */
package ui.setting.handlers

import com.mivovex.android.rocketbrowser.ui.setting.WebSettingActivity

internal suspend fun WebSettingActivity.collectUserAgent() {
    viewModel.userAgentFlow.collect {
        updateUserAgentLabel(it)
    }
}
