/*
 * Reacts to interstitial ad states. Only the Ready state triggers anything: it starts the view
 * model's emit-once action and shows an interstitial through AdManager. Every other state is
 * ignored.
 */
package app.browser.handlers

import androidx.lifecycle.viewModelScope
import app.ui.misc.InterstitialAdEmitOnceAction
import app.ui.misc.InterstitialAdState
import app.ui.misc.InterstitialAdStates
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import ad.manager.AdManager
import kotlinx.coroutines.launch

/**
 * InterstitialAd 状态收集器。
 */
class BrowserAdCollector(private val activity: BrowserActivity) {
    suspend fun collect(state: InterstitialAdState) {
        if (state == InterstitialAdStates.Ready) {

            val host = activity
            val model = host.interstitialAdViewModel()
            // The emit-once action runs in the view model's own scope, so it is not tied to the
            // coroutine that is collecting ad states.
            model.viewModelScope.launch {
                InterstitialAdEmitOnceAction(model).invoke(this)
            }
            // The two BrowserActivityAction objects, kinds 6 and 7, are handed to AdManager as
            // callbacks.
            AdManager.showInterstitialAd(
                            2,
                            host,
                            BrowserActivityAction(host, 6),
                            BrowserActivityAction(host, 7))
        }
    }
}
