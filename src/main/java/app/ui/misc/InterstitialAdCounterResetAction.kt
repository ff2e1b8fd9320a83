/*
 * Coroutine body that emits 0 to the view model's loadCount, resetting the interstitial load
 * counter.
 */
package app.ui.misc

import com.mivovex.android.rocketbrowser.ui.InterstitialAdViewModel
import kotlinx.coroutines.CoroutineScope

class InterstitialAdCounterResetAction(
  val viewModel: InterstitialAdViewModel
) {

  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    viewModel.loadCount.emit(0)
  }

}
