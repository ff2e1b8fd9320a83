package app.interstitial

/** The names AdManager.kt gives the interstitial classes. */
typealias InterstitialAd = ad.manager.LocalInterstitialAd
typealias InterstitialCache = ad.interstitial.InterstitialLoader
typealias InterstitialAdWrapper = ad.interstitial.InterstitialAd
