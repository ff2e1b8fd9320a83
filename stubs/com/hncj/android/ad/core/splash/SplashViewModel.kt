// Stand-in for the in-house SDK's splash view model: tells the launcher to load a splash ad once the
// user has agreed to the privacy policy, else to skip it.
package com.hncj.android.ad.core.splash

import admanager.LoadSplash
import admanager.SplashSkipped
import androidx.lifecycle.ViewModel
import com.hncj.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SplashViewModel : ViewModel() {
    /** How many splash ads have finished on this screen. */
    var finishedCount = 0

    val adEvents: Flow<Any> = flow {
        emit(if (AdLocalCache.privacyAgreeFlow.value) LoadSplash else SplashSkipped)
    }
}
