/*
 * Suspends while the font-size flow is collected and refreshes the label on each emitted value.
 */
package ui.setting.handlers

import com.mivovex.android.rocketbrowser.ui.setting.WebSettingActivity

internal suspend fun WebSettingActivity.collectFontSize() {
    viewModel.fontSizeFlow.collect {
        updateFontSizeLabel(it)
    }
}
