// Stand-in for the in-house SDK's launcher screen (com.hncj.android.ad.core.splash.SplashAdLauncherActivity):
// runs the app's splash coroutines; on a first start asks for privacy consent through the app's
// PrivacyDialog (agree or exit through the helper the app hands in), then has the app's
// ad.manager.loadSplashAd show the splash ad and report show/finish to SplashFinishAction.
package com.hncj.android.ad.core.splash

import ad.manager.Ad
import ad.manager.AdSdkInitializer
import ad.manager.InitStateDone
import ad.manager.loadSplashAd
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.PrivacyDialog
import appexit.AppExit
import app.support.ButtonClickListener
import app.splash.SplashFinishAction
import app.splash.splashLaunchCoroutine
import app.splash.splashLifecycleCoroutine
import com.csxx.cbrowser.R
import com.hncj.android.ad.repository.localcache.AdLocalCache
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import privacy.PrivacyAgreement
import kotlinx.coroutines.launch

open class SplashAdLauncherActivity : AppCompatActivity() {
    private val viewModel: SplashViewModel by viewModels()
    lateinit var splashAdView: SplashAdView
    /** Splash ads shown on this screen. */
    val splashAds = ArrayList<Ad>()
    var adRef: WeakReference<Ad>? = null

    fun splashViewModel(): SplashViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ads_splash_launcher)
        splashAdView = findViewById(R.id.splash_ad_view)
        val animator = ObjectAnimator.ofFloat(findViewById(R.id.splash_loading), View.ALPHA, 1f, 0.3f)
        animator.duration = 800
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.REVERSE
        splashAdView.animator = animator
        animator.start()
        lifecycleScope.launch { splashLaunchCoroutine() }
        lifecycleScope.launch { splashLifecycleCoroutine() }
    }

    /** Hides the loading text once the ad is on screen. */
    fun onSplashAdShown() {
        findViewById<View>(R.id.splash_loading).visibility = View.GONE
    }

    /**
     * Without stored consent, shows the privacy dialog first: agreeing stores consent through
     * [helper] (the app then starts the ad SDK) and comes back here once the SDK is up (or after
     * 3 s); declining, after the dialog's confirm step, exits the app through [helper].
     * Then the app's loadSplashAd loads and shows the splash ad into [splashAdView] (its loaded ad
     * kept in [adRef] by ButtonClickListener 27); without a ready SDK it reports finished at once.
     */
    fun <T> showSplashAd(helper: T, isCountdownDisplay: Boolean) where T : PrivacyAgreement, T : AppExit {
        if (!AdLocalCache.privacyAgreeFlow.value) {
            val agree = {
                helper.agreePrivacy {
                    lifecycleScope.launch {
                        awaitSdk()
                        showSplashAd(helper, isCountdownDisplay)
                    }
                }
            }
            PrivacyDialog(this, false, agree, { helper.exitApp() }).privacyDialog.show()
            return
        }
        val onShown = SplashFinishAction(this, 0)
        val onFinished = SplashFinishAction(this, 1)
        loadSplashAd(this, splashAdView, isCountdownDisplay, ButtonClickListener(this, 27), onShown, onFinished)
    }

    companion object {
        /** Waits up to 3 s for the ad SDK's start to finish. */
        suspend fun awaitSdk() {
            withTimeoutOrNull(3000) { AdSdkInitializer.sdkState.first { it == InitStateDone } }
        }

        private const val NEXT_ACTIVITY = "com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity"

        /** Opens the app's browser screen and closes the launcher. */
        @JvmStatic
        fun navigateNext(activity: Activity) {
            activity.startActivity(Intent().setClassName(activity.packageName, NEXT_ACTIVITY))
            activity.finish()
        }
    }
}
