package app.reward

/** The name AdManager.kt gives the local reward video. */
typealias RewardAd = adload.VideoAd
