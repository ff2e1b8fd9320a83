package com.mivovex.android.rocketbrowser.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The browser screen's "watch a video to remove ads" offer: [rewardState] `show` is whether the offer
 * was already taken; while it was not (and the setting allows it) btnRewardAd shows.
 */
class RewardViewModel : ViewModel() {
    /**
     * It starts as not taken, so btnRewardAd may show before any other state arrives.
     */
    val rewardState = MutableStateFlow<RewardState?>(RewardState(show = false))
}

data class RewardState(val show: Boolean)
