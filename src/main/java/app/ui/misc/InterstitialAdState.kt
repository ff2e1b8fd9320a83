package app.ui.misc

/** State of the browser's interstitial ad (InterstitialAdViewModel.adState). */
sealed interface InterstitialAdState

/** Idle: no interstitial asked for or on screen. */
data object AdIdleState : InterstitialAdState

/** Due: BrowserAdCollector shows an interstitial. */
object InterstitialAdStates {
    /**
     * Ready sits inside InterstitialAdStates and is written InterstitialAdStates.Ready; the other
     * states are top-level.
     */
    data object Ready : InterstitialAdState
}

/** Asked of the ad manager, not yet on screen. */
data object AdLoadingState : InterstitialAdState

/** On screen. */
data object AdShowingState : InterstitialAdState
