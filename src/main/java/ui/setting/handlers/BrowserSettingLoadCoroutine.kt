/*
 * Suspends until the user-agent flow from the view model's repository emits, then returns only
 * that first value.
 */
package ui.setting.handlers

import kotlinx.coroutines.flow.first
import com.mivovex.android.rocketbrowser.ui.setting.BrowserSettingViewModel
import app.browser.store.UserAgentRepositoryImpl

suspend fun loadBrowserSettings(viewModel: BrowserSettingViewModel): Any? {
    // The cast throws ClassCastException if the repository is any other implementation.
    val userAgentFlow = (viewModel.userAgentRepository as UserAgentRepositoryImpl).observeUserAgents()
    return userAgentFlow.first()
}
