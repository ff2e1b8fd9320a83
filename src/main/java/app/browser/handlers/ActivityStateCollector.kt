/*
 * Reconfigures the activity's toolbar views for each browser flow state emitted by the tabs view
 * model.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.R
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun ActivityStateCollector(activity: BrowserActivity) = activity.tabsViewModel().browserState.collectLatest {
    when(it) {
        BrowserFlowState.InputFocus -> {
            activity.binding.moreMenu.dismiss()
            activity.binding.logo.setImageResource(R.drawable.logo_back)
            activity.binding.menu.applyReturn()
            activity.binding.erase.gone(false)
            activity.binding.clickNitro.gone()
            // Entering input focus also clears the view model's tab state, after the menu is
            // dismissed and the toolbar views are switched.
            activity.tabsViewModel().clearTabState()
        }
        // Free does not reset the logo image; only the menu, erase and clickNitro views are
        // updated here.
        BrowserFlowState.Free -> {
            activity.binding.menu.applyMore()
            activity.binding.erase.gone(true)
            activity.binding.clickNitro.gone()
        }
    }
}
