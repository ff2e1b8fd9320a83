package ad.manager

import kotlinx.coroutines.CoroutineScope

// Suspends on the SDK init state flow
internal suspend fun initWaitSuspend() {
    // Waits on this state flow with a holder that starts with no dispatcher.
    val sdkState = AdSdkInitializer.sdkState
    val dispatcher = DispatcherHolder(null)
    sdkState.collect(dispatcher)
}

/** App's launch block for [initWaitSuspend]. */
internal class InitWaitSuspend : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = initWaitSuspend()
}
