/*
 * Checks the SDK's interstitial activity in two modes: a video insert requested through
 * SQAdBridge, and an image insert launched directly from an InsertBean. Robolectric records
 * started activities without creating them. So each test takes the intent its FragmentActivity
 * host started and builds LocalInsertAdActivity from that intent. The video test hooks the static
 * onAdClose before the request and clears it at the end, so later tests do not carry its lambda.
 */
package com.jallenia.ad.insert

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import apiserver.ApiServerTest
import com.jallenia.ad.R
import com.jallenia.ad.SQAdBridge
import com.jallenia.ad.net.InsertBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The jallenia SDK's interstitial: the server's insert ad shows as a looping video, and skip closes it. */
@RunWith(RobolectricTestRunner::class)
class LocalInsertAdTest : ApiServerTest() {
    @Test
    fun insertAdShowsItsVideoAndSkipClosesIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var closed = false
        // The lambda writes a local var, so the test can observe the skip's close callback.
        LocalInsertAdActivity.onAdClose = { closed = true }
        SQAdBridge(host).startInterstitial(host)
        // Polls for up to 10 s of real time, because the interstitial starts only after the
        // server's insert config arrives. If nothing starts in that time, intent stays null.
        val deadline = System.currentTimeMillis() + 10_000
        var intent = shadowOf(host).nextStartedActivity
        while (intent == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            intent = shadowOf(host).nextStartedActivity
        }
        assertEquals(LocalInsertAdActivity::class.java.name, intent.component!!.className)
        // The video address travels in the "videoUrl" extra, which is also the source registered
        // with the media player below.
        assertEquals("http://127.0.0.1:18080/videos/insert_1.mp4", intent.getStringExtra("videoUrl"))
        // Robolectric's MediaPlayer plays only sources it is told about: a 10 s video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("videoUrl")), ShadowMediaPlayer.MediaInfo(10_000, 0))
        // Built only after addMediaInfo, so the activity's player finds its source already known.
        val insert = Robolectric.buildActivity(LocalInsertAdActivity::class.java, intent).setup().get()
        // Video mode: the video with mute, feedback and skip; no close icon.
        assertEquals(View.VISIBLE, insert.findViewById<View>(R.id.video_container).visibility)
        assertEquals(View.GONE, insert.findViewById<View>(R.id.icon_close).visibility)
        insert.findViewById<View>(R.id.btn_mute).performClick()
        // Mute toggles the button's selected state, with no idling needed.
        assertTrue(insert.findViewById<View>(R.id.btn_mute).isSelected)
        insert.findViewById<View>(R.id.btn_skip).performClick()
        // Skip finishes the activity and runs onAdClose at once: no looper idle comes between the
        // click and these checks.
        assertTrue(insert.isFinishing)
        assertTrue(closed)
        LocalInsertAdActivity.onAdClose = null
    }

    @Test
    fun imageInsertStillShowsTheBottomImageWhenTheTopOneFailsToLoad() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Launched directly, so no server config is needed. The top URL names a file the server
        // does not serve.
        LocalInsertAdActivity.launch(host, InsertBean(topUrl = "http://127.0.0.1:18080/images/missing.jpg",
            bottomUrl = "http://127.0.0.1:18080/images/insert_bottom.png"))
        // launch starts the activity through the host, so the intent is read from the host's
        // shadow.
        val insert = Robolectric.buildActivity(LocalInsertAdActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val bottom = insert.findViewById<ImageView>(R.id.bottom_image)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s of real time for the bottom image alone.
        while (bottom.drawable == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertNotNull(bottom.drawable)
        // The failed top image leaves its view empty, without blocking the bottom one.
        assertNull(insert.findViewById<ImageView>(R.id.top_image).drawable)
    }
}
