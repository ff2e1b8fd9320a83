/*
 * Coroutine body that emits AdShowingState to the interstitial view model's adState, suspending
 * until the emit completes.
 */
package app.ui.misc

import com.mivovex.android.rocketbrowser.ui.InterstitialAdViewModel
import kotlinx.coroutines.CoroutineScope

class InterstitialAdEmitAction(
  val viewModel: InterstitialAdViewModel
) {

  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    viewModel.adState.emit(AdShowingState)
  }

}
