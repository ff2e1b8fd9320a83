/*
 * Suspending block that emits 0 into the holder's splash state flow.
 */
package app.startup

import kotlinx.coroutines.CoroutineScope

class SplashSuspend(val holder: SplashHolder) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        holder.stateFlow.emit(0)
    }
}
