package app.splash

import ad.manager.AdSdkInitializer
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import apiserver.AppTest
import apiserver.createManifestProviders
import com.bytedance.sdk.openadsdk.PlaceholderAdActivity
import com.csxx.cbrowser.R
import com.hncj.android.ad.core.splash.HotSplashAdLauncherActivity
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.mivovex.android.rocketbrowser.ui.setting.FeedbackActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Robolectric 4.18 does not create the manifest's content providers itself: @Before does it, as the
// platform does at process start (androidx.startup's provider attaches the process lifecycle; it runs
// its initializers once per JVM, and no other test creates it).
@RunWith(RobolectricTestRunner::class)
class HotSplashTest : AppTest() {
    @Before
    fun manifestProviders() = createManifestProviders()

    // Consent lives in the ad SDK's process-wide cache: later tests start without it.
    @After
    override fun tearDown() {
        AdLocalCache.setPrivacyAgree(false)
        super.tearDown()
    }

    override val idleSeconds = 0L

    @Test
    fun backFromTheBackgroundTheHotSplashShowsThenClosesIntoAnInterstitial() {
        AdLocalCache.setPrivacyAgree(true)
        // At most 100 idle() rounds of 10 × 20 ms sleeps, about 20 s, for the SDK to become ready.
        repeat(100) { if (!AdSdkInitializer.isSdkReady()) idle() }
        val app = RuntimeEnvironment.getApplication()
        // An app screen goes to the background and comes back, as with the home key.
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        idle()
        // The process lifecycle moves only because the providers created before the test attached
        // it.
        assertTrue(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        // Because idleSeconds is 0, idle() never moves the clock, so the stop delay is passed by
        // hand below.
        screen.pause().stop()
        // The process counts as stopped a moment after its last activity stops.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().lifecycle.currentState)
        // Drops the starts made during set-up, so the next one read is the splash.
        shadowOf(app).clearNextStartedActivities()
        // The return to the front with the process marked stopped is what counts as a hot start.
        screen.restart().start().resume()
        idle()
        // The splash manager opens the hot-start splash over the returning screen.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(HotSplashAdLauncherActivity::class.java.name, opened.component!!.className)
        val hot = Robolectric.buildActivity(HotSplashAdLauncherActivity::class.java, opened).setup().get()
        idle()
        assertEquals(SplashAdShowed, AdSdkInitializer.getSplashManager().splashState.value)
        hot.findViewById<View>(R.id.splash_skip).performClick()
        idle()
        assertEquals(SplashAdFinished, AdSdkInitializer.getSplashManager().splashState.value)
        assertTrue(hot.isFinishing)
        // Skipping finishes the splash, and the interstitial's page is the next start.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(PlaceholderAdActivity::class.java.name, next.component!!.className)
    }
}
