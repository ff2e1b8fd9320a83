// Stand-in for the in-house SDK's hot-start splash screen (com.hncj.android.ad.core.splash.HotSplashAdLauncherActivity),
// which SplashAdManager opens when the app returns from the background: shows a placeholder splash ad and
// reports show/finish to the app's HotSplashAction.
package com.hncj.android.ad.core.splash

import ad.manager.Ad
import ad.manager.AdSdkInitializer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.splash.HotSplashAction
import com.csxx.cbrowser.R
import java.lang.ref.WeakReference

class HotSplashAdLauncherActivity : AppCompatActivity() {
    lateinit var splashAdView: SplashAdView
    var adRef: WeakReference<Ad>? = null

    /**
     * Shows a placeholder splash ad while the ad SDK is ready: shown at once, finished on skip or
     * after 3 s. Without a ready SDK it reports finished at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ads_splash_launcher)
        splashAdView = findViewById(R.id.splash_ad_view)
        val onShown = HotSplashAction(this, 0)
        val onFinished = HotSplashAction(this, 1)
        if (!AdSdkInitializer.isSdkReady()) {
            onFinished()
            return
        }
        val adView = LayoutInflater.from(this).inflate(R.layout.ads_placeholder_splash, splashAdView, false)
        var finished = false
        val finish = Runnable {
            if (!finished) {
                finished = true
                onFinished()
            }
        }
        adView.findViewById<View>(R.id.splash_skip).setOnClickListener { finish.run() }
        splashAdView.addView(adView)
        onShown()
        splashAdView.postDelayed(finish, 3000)
    }
}
