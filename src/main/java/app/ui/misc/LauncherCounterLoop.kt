/*
 * Coroutine body that bumps the launcher view model's progress value by one each round, calling
 * with 100L between rounds.
 */
package app.ui.misc

import com.mivovex.android.rocketbrowser.ui.LauncherViewModel
import kotlinx.coroutines.CoroutineScope

class LauncherCounterLoop(
  val model: LauncherViewModel
) {

  // Increments the counter atomically, then waits 100 ms, for Int.MAX_VALUE rounds.
  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    val stateFlow = model.progress
    repeat(Int.MAX_VALUE) {
      // compareAndSet fails and retries if another writer changed progress between the read and
      // the set, so no increment is lost.
      while (true) {
        val value = stateFlow.value
        if (stateFlow.compareAndSet(value, value + 1)) {
          break
        }
      }
      com.bumptech.glide.c.z(100L)
    }
  }

}
