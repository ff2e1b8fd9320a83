package app.startup

import org.koin.core.context.GlobalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SplashHolder : KoinComponent {
    val stateFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    /** The browser's splash cover state (app.browser.handlers.SplashState) as ActivityFlowCollector reads it. */
    val state: MutableStateFlow<Int> get() = stateFlow

    /** After an interstitial video (BrowserActivityAction 7) the splash cover goes, in the app's scope. */
    fun handleInterstitialVideo() {
        get<CoroutineScope>().launch(block = SplashSuspend(this))
    }

    override fun getKoin(): Koin {
        // get() resolves from the global Koin context, so Koin must be started before
        // handleInterstitialVideo runs; otherwise it throws.
        return GlobalContext.get()
    }
}
