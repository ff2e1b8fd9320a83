package app.feed

import ad.manager.Ad
import ad.manager.AdCallbackListener
import ad.manager.AdManager
import ad.manager.AdSdkInitializer
import ad.manager.SplashAdLoader
import ad.manager.StartFeedAd
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import apiserver.ApiServerTest
import app.splash.SplashAdRenderer
import app.splash.SplashInfo
import com.csxx.cbrowser.R
import com.hncj.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The CSJ (network) feed and splash ads, as AdManager.kt's non-blacklisted branches run them. */
@RunWith(RobolectricTestRunner::class)
class CsjFeedAdTest : ApiServerTest() {
    @Before
    fun consent() {
        awaitToken()
        AdLocalCache.setPrivacyAgree(true)
        repeat(100) { if (!AdSdkInitializer.isSdkReady()) idle() }
        assertTrue(AdSdkInitializer.isSdkReady())
    }

    // Consent lives in the ad SDK's process-wide cache: later tests start without it.
    @After
    fun noConsent() = AdLocalCache.setPrivacyAgree(false)

    private fun idle() = repeat(10) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }

    private fun awaitReports(path: String): List<Map<String, String>> {
        val deadline = System.currentTimeMillis() + 10_000
        while (server.reports(path).isEmpty() && System.currentTimeMillis() < deadline) idle()
        return server.reports(path)
    }

    private fun screen(): Pair<Activity, FrameLayout> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        return activity to container
    }

    @Test
    fun feedAdShowsInTheContainerAndClosesOnDislike() {
        val (activity, container) = screen()
        val loaded = ArrayList<Ad>()
        val shown = ArrayList<Ad>()
        var finished = 0
        StartFeedAd({ loaded += it }, { ad, _, _ -> shown += ad }, { finished++ })(activity, container)
        idle()
        val ad = shown.single() as TtFeedAdItem
        assertSame(ad, loaded.single())
        assertSame(ad.getAdView(), container.getChildAt(0))
        assertEquals(View.VISIBLE, container.visibility)
        // The show report reaches the report API.
        assertEquals("2", awaitReports("ad/reportEvent").last()["eventType"])
        container.getChildAt(0).findViewById<View>(R.id.feed_dislike).performClick()
        assertEquals(0, container.childCount)
        assertEquals(1, finished)
    }

    @Test
    fun splashShowsInTheContainerThenCloses() {
        val (activity, container) = screen()
        val events = ArrayList<String>()
        val listener = AdCallbackListener(activity, { events += "shown" }, { events += "finished" }, 2)
        AdManager.scope.launch {
            SplashAdLoader(SplashInfo(container, true), activity, { events += "loaded" }, SplashAdRenderer(container),
                listener, { events += "dismissed" }).load()
        }
        idle()
        assertEquals(listOf("loaded", "shown"), events)
        assertEquals(View.VISIBLE, container.getChildAt(0).findViewById<View>(R.id.splash_skip).visibility)
        // The shown splash's eCPM is reported as the (cold) splash.
        assertEquals("splash", awaitReports("ad/reportAdRequest").last()["adPosition"])
        // The stand-in closes its splash after 3 s.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        idle()
        assertEquals(listOf("loaded", "shown", "finished"), events)
    }
}
