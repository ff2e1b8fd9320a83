/*
 * Drives the app on a device that the test ad server has blacklisted, and checks two things: the
 * local splash and the home-page feed show the server's images, and taps, skips and closes lead to
 * the right screens. A @BeforeClass hook turns the server's blacklist on. @Before waits until the
 * ad SDK reports both blacklisted and ready, with consent given. The helpers poll the main looper
 * against a wall-clock deadline, because images load on other threads, and they check each image
 * by its decoded centre pixel.
 */
package app.splash

import ad.manager.AdSdkInitializer
import ad.manager.Ad
import ad.manager.AdListener
import ad.manager.adPool
import app.feed.LocalFeedAd
import app.feed.LocalFeedRenderer
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.hardware.SensorManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import apiserver.ApiServerTest
import com.csxx.cbrowser.R
import com.hncj.android.ad.core.splash.SplashAdLauncherActivity
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.ad.repository.model.FeedBean
import com.mivovex.android.rocketbrowser.ui.SimpleBrowserActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A blacklisted device's start and home page: the local splash and feed fetched from the ad server, with their images. */
@RunWith(RobolectricTestRunner::class)
class LocalSplashTest : ApiServerTest() {
    companion object {
        /** The ad server blacklists this device from its first report on. */
        @JvmStatic
        @BeforeClass
        fun blacklist() {
            server.blacklistAll = true
        }

        /**
         * The browser's class name as a string, so it can be compared directly with the component
         * class names of started intents.
         */
        const val BROWSER = "com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity"
    }

    /**
     * Each round runs the main-looper work that falls due in the next 100 ms of Robolectric time,
     * then sleeps 20 ms of real time so background loads can progress. The deadline counts 15 s of
     * wall-clock time.
     */
    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            // The deadline is checked only while the condition is still false, so a condition that
            // is already true on entry passes without any idling.
            assertTrue(what, System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The server's PNG named [name] is one colour picked by its name; the image view shows that colour. */
    private fun assertShows(name: String, view: ImageView) {
        // The drawable must be a BitmapDrawable; any other type fails with a ClassCastException
        // rather than an assertion message.
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        // The expected pixel is opaque alpha ORed with the low 24 bits of String.hashCode. For
        // example, a hash of 0x12345678 gives 0xFF345678. Only the centre pixel is sampled.
        assertEquals(name, 0xFF000000.toInt() or (name.hashCode() and 0xFFFFFF), bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
    }

    @Before
    fun blacklistedWithConsent() {
        // Consent is set only after awaitToken returns. The poll then waits for the SDK to take in
        // both the blacklist and the consent before any test body runs.
        awaitToken()
        AdLocalCache.setPrivacyAgree(true)
        until("blacklisted, ad SDK ready") { AdSdkInitializer.isBlack() && AdSdkInitializer.isSdkReady() }
    }

    // The blacklist and consent live in the ad SDK's process-wide caches: later tests start without them.
    @After
    fun notBlacklisted() {
        AdConfigCache.setBlack(false)
        AdLocalCache.setPrivacyAgree(false)
    }

    /** The app started as the launcher starts it, with its local splash on screen. */
    private fun launch(): SplashAdLauncherActivity {
        val app = RuntimeEnvironment.getApplication()
        // The same intent the launcher would fire, so the splash starts with the manifest's own
        // action and categories.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashAdLauncherActivity::class.java, intent).setup().get()
        // findViewById can return null before the layout has these views, hence the safe call. The
        // launch returns only once all three views hold a drawable.
        until("splash images") {
            listOf(R.id.iv1, R.id.iv2, R.id.iv3).all { splash.findViewById<ImageView>(it)?.drawable != null }
        }
        return splash
    }

    /**
     * nextStartedActivity removes the intent it returns and yields null when none are left, which
     * ends the sequence. Each call therefore drains the queue, and a second call sees only newer
     * starts.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

    @Test
    fun localSplashShowsTheServersImagesAndSkipGoesOnToTheBrowser() {
        val splash = launch()
        assertShows("local_splash_1.png", splash.findViewById(R.id.iv1))
        assertShows("local_splash_2.png", splash.findViewById(R.id.iv2))
        assertShows("local_splash_3.png", splash.findViewById(R.id.iv3))
        // Shown: the loading text is gone, and the server's splash asks for shake-to-open.
        assertEquals(View.GONE, splash.findViewById<View>(R.id.splash_loading).visibility)
        val sensors = shadowOf(splash.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        // first() throws if no listener was ever registered. hasListener confirms that the shake
        // listener is still active while the splash is shown.
        assertTrue(sensors.hasListener(sensors.getListeners().first()))

        splash.findViewById<TextView>(R.id.tv_skip).performClick()
        ShadowLooper.idleMainLooper()
        // Exactly one start, the browser, so the skip opened nothing else.
        assertEquals(listOf(BROWSER), started().map { it.component!!.className })
        assertTrue(splash.isFinishing)
        // Skipping also unregisters every sensor listener.
        assertTrue(sensors.getListeners().isEmpty())
        // The countdown was cancelled with the skip: no second finish.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        // The queue was drained at the earlier check, so any intent here could only come from the
        // countdown finishing a second time.
        assertTrue(started().isEmpty())
    }

    @Test
    fun tappingTheSplashImageOpensItsLandingPage() {
        val splash = launch()
        // Tapping the middle image must start both the landing page and the browser. The set
        // comparison ignores their order.
        splash.findViewById<ImageView>(R.id.iv2).performClick()
        ShadowLooper.idleMainLooper()
        val intents = started()
        assertEquals(setOf(BROWSER, SimpleBrowserActivity::class.java.name), intents.map { it.component!!.className }.toSet())
        // single() fails if the landing page was started more than once.
        val landing = intents.single { it.component!!.className == SimpleBrowserActivity::class.java.name }
        assertEquals("http://127.0.0.1:18080/agreement?appClient=android", landing.getStringExtra("url"))
    }

    @Test
    fun localFeedLandsInTheHomeContainerAndClosesThroughTheCloseDialog() {
        // No splash is involved: building the browser on its own has its home page request the
        // local feed.
        val browser = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        val container = browser.findViewById<FrameLayout>(R.id.feed_ad_container)
        // Both feed images must hold drawables before their colours are checked.
        until("feed shown") { listOf(R.id.iv_1, R.id.iv_2).all { container.findViewById<ImageView>(it)?.drawable != null } }
        assertEquals(View.VISIBLE, container.visibility)
        // The top image is a GIF: it shows as the bitmap it was decoded to.
        assertShows("local_feed_top.gif", container.findViewById(R.id.iv_1))
        assertShows("local_feed_1.png", container.findViewById(R.id.iv_2))
        val template = container.findViewById<FrameLayout>(R.id.layout_template)
        assertEquals("广告", template.findViewById<TextView>(R.id.tv_ad_label).text.toString())

        // The close icon opens a dialog instead of removing the feed. Confirming with tv1 and then
        // idling must leave the container empty.
        container.findViewById<ImageView>(R.id.iv_close).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, container.childCount)
    }

    @Test
    fun aFeedWhoseTopImageFailsToLoadStillShowsTheRest() {
        // The ad goes into adPool before the browser is built. Its top image points at a file
        // named missing, and its bottom image at a file the server serves.
        adPool.add(LocalFeedAd(FeedBean("http://127.0.0.1:18080/images/missing.jpg", "http://127.0.0.1:18080/images/local_feed_1.png")))
        val browser = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        val container = browser.findViewById<FrameLayout>(R.id.feed_ad_container)
        // Only the bottom image is waited for. The top view staying without a drawable shows that
        // one failed load does not block the other.
        until("feed shown") { container.findViewById<ImageView>(R.id.iv_2)?.drawable != null }
        assertNull(container.findViewById<ImageView>(R.id.iv_1).drawable)
    }

    @Test
    fun aFeedStillLoadingWhenItsScreenIsDestroyedIsNotAdded() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // A container attached to nothing, so only the renderer can put children into it.
        val container = FrameLayout(host.get())
        val ad = LocalFeedAd(FeedBean("http://127.0.0.1:18080/images/local_feed_top.png", "http://127.0.0.1:18080/images/local_feed_1.png"))
        // The listener ignores every callback: only the container's child count is checked.
        LocalFeedRenderer(container, host.get()).render(ad, object : AdListener {
            override fun onAdReward(ad: Ad, extra1: Int, extra2: Int) {}
            override fun onAdShow(ad: Ad?) {}
            override fun onAdClose(ad: Ad) {}
            override fun onError(errCode: Int, errMsg: String?) {}
        })
        // The host is destroyed right after rendering starts, while the images are still being
        // fetched.
        host.pause().stop().destroy()
        // Gives the loads about 2.5 s of both real and Robolectric time to finish, so a late add
        // would show up as a child.
        repeat(25) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
        assertEquals(0, container.childCount)
    }
}
