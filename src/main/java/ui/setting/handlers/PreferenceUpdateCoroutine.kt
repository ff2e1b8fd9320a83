/*
 * Writes the given font size through the view model's settings store; the cast throws if
 * settingsApi() returns another type.
 */
package ui.setting.handlers

import com.mivovex.android.rocketbrowser.ui.setting.BrowserSettingViewModel
import app.browser.store.BrowserSettingsStore

suspend fun preferenceUpdate(viewModel: BrowserSettingViewModel, fontSize: Int) {
    (viewModel.settingsApi() as BrowserSettingsStore).setFontSize(fontSize)
}
