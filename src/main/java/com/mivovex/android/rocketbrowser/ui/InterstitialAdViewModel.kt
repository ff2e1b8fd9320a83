package com.mivovex.android.rocketbrowser.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ui.misc.InterstitialAdEmitAction
import app.ui.misc.InterstitialAdSequenceAction
import app.ui.misc.InterstitialAdState
import app.ui.misc.InterstitialAdStates
import app.ui.misc.InterstitialStateLogger
import app.ui.misc.AdIdleState
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Interstitial ad state of the browser screen. While idle, the state turns Ready on every fifth
 * load ([loadCount]) or when a show was requested ([showCount], e.g. the "RBRequestLoadAd" extra).
 */
class InterstitialAdViewModel(private val context: Context, private val scope: CoroutineScope) : ViewModel() {
    val adState = MutableStateFlow<InterstitialAdState>(AdIdleState)
    val loadCount = MutableStateFlow(0)
    val showCount = MutableStateFlow(0)

    init {
        // This runs in viewModelScope, so the rule stops when the view model is cleared.
        viewModelScope.launch {
            // This is evaluated again whenever any of the three flows changes. Emitting Ready
            // while already Ready changes nothing, because a StateFlow ignores an equal value.
            combine(loadCount, adState, showCount) { loads, state, requests ->
                InterstitialStateLogger()(loads, state, requests)
            }.collect { due -> if (due) adState.emit(InterstitialAdStates.Ready) }
        }
    }

    /** The interstitial is on screen (BrowserActivityAction 6). */
    fun loadInterstitialAd() {
        // The action is launched rather than run inline, so the caller returns at once; the action
        // gets this coroutine's scope.
        viewModelScope.launch { InterstitialAdEmitAction(this@InterstitialAdViewModel)(this) }
    }

    /** The interstitial is done: counts cleared, back to idle (BrowserActivityAction 7). */
    fun refreshInterstitialAd() {
        viewModelScope.launch { InterstitialAdSequenceAction(this@InterstitialAdViewModel)(this) }
    }
}
