/*
 * Coroutine body that emits AdLoadingState to the interstitial view model's adState when launched
 * in a scope.
 */
package app.ui.misc

import com.mivovex.android.rocketbrowser.ui.InterstitialAdViewModel
import kotlinx.coroutines.CoroutineScope

class InterstitialAdEmitOnceAction(
  val viewModel: InterstitialAdViewModel
) {

  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    viewModel.adState.emit(AdLoadingState)
  }

}
