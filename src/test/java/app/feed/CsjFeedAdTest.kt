/*
 * Drives the home page's feed ad and the cold-start splash with consent given, then checks the
 * reports the test API server logged. Each test first waits for the guest token, then sets consent
 * and turns the main looper until the ad SDK is ready.
 */
package app.feed

import ad.manager.AdManager
import ad.manager.AdSdkInitializer
import android.view.View
import android.widget.FrameLayout
import apiserver.ApiServerTest
import com.csxx.cbrowser.R
import com.hncj.android.ad.core.splash.SplashAdLauncherActivity
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The CSJ (network) feed ad on the home page and splash at cold start (AdManager.kt's non-blacklisted branches). */
@RunWith(RobolectricTestRunner::class)
class CsjFeedAdTest : ApiServerTest() {
    @Before
    fun consent() {
        // The start-up login has saved before the test, so it cannot edit the user store after the
        // test has ended.
        awaitToken()
        AdLocalCache.setPrivacyAgree(true)
        repeat(100) { if (!AdSdkInitializer.isSdkReady()) idle() }
        assertTrue(AdSdkInitializer.isSdkReady())
    }

    // Consent lives in the ad SDK's process-wide cache: later tests start without it.
    @After
    fun noConsent() = AdLocalCache.setPrivacyAgree(false)

    /**
     * With zero, idle() runs due tasks without moving the clock, so the splash test advances its
     * three seconds itself.
     */
    override val idleSeconds = 0L

    private fun awaitReports(path: String): List<Map<String, String>> {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls with idle() until the path has at least one report or ten seconds pass; last() in
        // the caller then fails on an empty list.
        while (server.reports(path).isEmpty() && System.currentTimeMillis() < deadline) idle()
        return server.reports(path)
    }

    @Test
    fun feedAdLandsInTheHomeContainerAndIsReleasedWithItsActivity() {
        val controller = Robolectric.buildActivity(BrowserActivity::class.java).setup()
        idle()
        val activity = controller.get()
        val container = activity.findViewById<FrameLayout>(R.id.feed_ad_container)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(1, container.childCount)
        // The show report reaches the report API.
        assertEquals("2", awaitReports("ad/reportEvent").last()["eventType"])
        assertNotNull(AdManager.autoReleaseMap[activity])
        // The activity is a key in autoReleaseMap only until the controller destroys it.
        controller.pause().stop().destroy()
        assertNull(AdManager.autoReleaseMap[activity])
    }

    @Test
    fun feedAdClosesOnDislike() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        idle()
        val container = activity.findViewById<FrameLayout>(R.id.feed_ad_container)
        // No idle follows the click, so the ad view is removed synchronously within the click.
        container.getChildAt(0).findViewById<View>(R.id.feed_dislike).performClick()
        assertEquals(0, container.childCount)
    }

    @Test
    fun coldStartSplashReportsItsEcpmAndClosesItselfIntoTheBrowser() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashAdLauncherActivity::class.java, intent).setup().get()
        idle()
        assertEquals(View.GONE, splash.findViewById<View>(R.id.splash_loading).visibility)
        // The shown splash's eCPM is reported as the (cold) splash.
        assertEquals("splash", awaitReports("ad/reportAdRequest").last()["adPosition"])
        // The stand-in closes its splash after 3 s.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // After the three seconds, idle() lets the splash close and start the browser before the
        // started activity is read.
        idle()
        assertEquals("com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity",
            shadowOf(app).nextStartedActivity.component!!.className)
    }
}
