/*
 * Mirrors the splash holder's state onto the splash layout: Invisible calls gone() on its root,
 * and Visible calls gone(false).
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun ActivityFlowCollector(activity: BrowserActivity) = activity.splashHolder.state.collectLatest {
    when(it) {
        SplashState.Invisible -> activity.binding.splash.root.gone()
        SplashState.Visible -> activity.binding.splash.root.gone(false)
    }
}
