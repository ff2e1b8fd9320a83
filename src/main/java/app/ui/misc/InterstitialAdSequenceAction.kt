/*
 * Coroutine body that resets the interstitial view model: showCount and loadCount go to 0, and
 * only then adState goes back to AdIdleState.
 */
package app.ui.misc

import com.mivovex.android.rocketbrowser.ui.InterstitialAdViewModel
import kotlinx.coroutines.CoroutineScope

class InterstitialAdSequenceAction(
  val viewModel: InterstitialAdViewModel
) {

  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    viewModel.showCount.emit(0)
    viewModel.loadCount.emit(0)
    viewModel.adState.emit(AdIdleState)
  }

}
