package app.splash

import ad.manager.AdSdkInitializer
import android.view.View
import com.bytedance.sdk.openadsdk.PlaceholderAdActivity
import com.csxx.cbrowser.R
import com.hncj.android.ad.core.splash.HotSplashAdLauncherActivity
import com.hncj.android.ad.repository.localcache.AdLocalCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HotSplashTest {
    // Consent lives in the ad SDK's process-wide cache: later tests start without it.
    @After
    fun tearDown() {
        AdLocalCache.setPrivacyAgree(false)
        stopKoin()
    }

    private fun idle() = repeat(10) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }

    @Test
    fun hotSplashRecordsItsStateThenClosesIntoAnInterstitial() {
        AdLocalCache.setPrivacyAgree(true)
        repeat(100) { if (!AdSdkInitializer.isSdkReady()) idle() }
        // The screen SplashAdManager opens when the app comes back from the background.
        val hot = Robolectric.buildActivity(HotSplashAdLauncherActivity::class.java).setup().get()
        idle()
        assertEquals(SplashAdShowed, AdSdkInitializer.getSplashManager().splashState.value)
        hot.findViewById<View>(R.id.splash_skip).performClick()
        idle()
        assertEquals(SplashAdFinished, AdSdkInitializer.getSplashManager().splashState.value)
        assertTrue(hot.isFinishing)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PlaceholderAdActivity::class.java.name, next.component!!.className)
    }
}
