// Stand-in for the in-house SDK's splash view model: tells the launcher to load a splash ad (the
// launcher asks for privacy consent first when none is stored); with consent it waits a moment for
// the ad SDK's start.
package com.hncj.android.ad.core.splash

import admanager.LoadSplash
import androidx.lifecycle.ViewModel
import com.hncj.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SplashViewModel : ViewModel() {
    /** How many splash ads have finished on this screen. */
    var finishedCount = 0

    val adEvents: Flow<Any> = flow {
        if (AdLocalCache.privacyAgreeFlow.value) SplashAdLauncherActivity.awaitSdk()
        emit(LoadSplash)
    }
}
