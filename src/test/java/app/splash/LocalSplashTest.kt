package app.splash

import ad.manager.AdAutoRelease
import ad.manager.AdCallbackListener
import ad.manager.AdListenerAdapter
import ad.manager.LocalSplashAdLoader
import ad.manager.loadFeedAdSuspend
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.hardware.SensorManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import apiserver.ApiServerTest
import app.feed.LocalFeedLoader
import app.feed.LocalFeedRenderer
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.ui.SimpleBrowserActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The local ads of a blacklisted device: a splash and a feed fetched from the ad server, with their images. */
@RunWith(RobolectricTestRunner::class)
class LocalSplashTest : ApiServerTest() {
    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue(what, System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The server's PNG named [name] is one colour picked by its name; the image view shows that colour. */
    private fun assertShows(name: String, view: ImageView) {
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        assertEquals(name, 0xFF000000.toInt() or (name.hashCode() and 0xFFFFFF), bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
    }

    private fun openActivity(): Pair<Activity, FrameLayout> {
        awaitToken()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        return activity to container
    }

    @Test
    fun localSplashShowsTheServersImagesAndSkipEndsItWithoutJumping() {
        val (activity, container) = openActivity()
        val events = ArrayList<String>()
        val onFinished = { events += "finished"; Unit }
        runBlocking {
            LocalSplashAdLoader(
                LocalSplashLoader(), activity, { events += "loaded" }, LocalSplashRenderer(container, activity),
                AdCallbackListener(activity, { events += "shown" }, onFinished, 1), onFinished
            ).load()
        }
        val iv1 = container.findViewById<ImageView>(R.id.iv1)
        val iv2 = container.findViewById<ImageView>(R.id.iv2)
        val iv3 = container.findViewById<ImageView>(R.id.iv3)
        until("splash images") { iv1.drawable != null && iv2.drawable != null && iv3.drawable != null }
        assertShows("local_splash_1.png", iv1)
        assertShows("local_splash_2.png", iv2)
        assertShows("local_splash_3.png", iv3)
        assertEquals(listOf("loaded", "shown"), events)
        // The server's splash asks for shake-to-open: the renderer listens to the accelerometer.
        val sensors = shadowOf(activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        assertTrue(sensors.hasListener(sensors.getListeners().first()))

        container.findViewById<TextView>(R.id.tv_skip).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("loaded", "shown", "finished"), events)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(sensors.getListeners().isEmpty())
        // The countdown was cancelled with the skip: no second finish.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertEquals(listOf("loaded", "shown", "finished"), events)
    }

    @Test
    fun tappingTheSplashImageOpensItsLandingPage() {
        val (activity, container) = openActivity()
        val events = ArrayList<String>()
        val onFinished = { events += "finished"; Unit }
        runBlocking {
            LocalSplashAdLoader(
                LocalSplashLoader(), activity, {}, LocalSplashRenderer(container, activity),
                AdCallbackListener(activity, { events += "shown" }, onFinished, 1), onFinished
            ).load()
        }
        container.findViewById<ImageView>(R.id.iv2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("shown", "finished"), events)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SimpleBrowserActivity::class.java.name, intent.component!!.className)
        assertEquals("http://127.0.0.1:18080/agreement?appClient=android", intent.getStringExtra("url"))
    }

    @Test
    fun localFeedLandsInTheContainerAndClosesThroughTheCloseDialog() {
        val (activity, container) = openActivity()
        val events = ArrayList<String>()
        val listener = AdListenerAdapter({ _, _, _ -> events += "shown" }, AdAutoRelease(activity), { events += "finished" }, 1)
        runBlocking {
            loadFeedAdSuspend(LocalFeedLoader(), activity, listener, LocalFeedRenderer(container, activity), { events += "loaded" }, { events += "no ad" })
        }
        until("feed shown") { events.contains("shown") }
        assertEquals(listOf("loaded", "shown"), events)
        assertEquals(1, container.childCount)
        assertShows("local_feed_top.png", container.findViewById(R.id.iv_1))
        assertShows("local_feed_1.png", container.findViewById(R.id.iv_2))
        val template = container.findViewById<FrameLayout>(R.id.layout_template)
        assertEquals("广告", template.findViewById<TextView>(R.id.tv_ad_label).text.toString())

        container.findViewById<ImageView>(R.id.iv_close).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, container.childCount)
        assertEquals(listOf("loaded", "shown", "finished"), events)
    }
}
