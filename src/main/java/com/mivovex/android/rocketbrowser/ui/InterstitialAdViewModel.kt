package com.mivovex.android.rocketbrowser.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.ViewModel

/** Interstitial ad state of the browser screen. */
class InterstitialAdViewModel(private val context: Context, private val scope: CoroutineScope) : ViewModel()
