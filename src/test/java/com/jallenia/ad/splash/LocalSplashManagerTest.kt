/*
 * Runs LocalSplashManager.startSplash inside plain FragmentActivity hosts and counts how often its
 * finish callback runs. It covers the countdown ending, a skip, repeated image taps, and
 * destroying the host before and after the splash shows. start gives each host a fresh FrameLayout
 * as its content view. shown waits until the second image has a drawable. sensors reads the shake
 * listeners registered on the host. idleFor steps the main looper by 100 ms with short real
 * sleeps, so network loads and Robolectric timers advance together.
 */
package com.jallenia.ad.splash

import android.content.Context
import android.hardware.SensorManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import apiserver.ApiServerTest
import com.jallenia.ad.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The jallenia SDK's local splash (nothing in the app starts it): the server's splash in a host screen, each way it ends. */
@RunWith(RobolectricTestRunner::class)
class LocalSplashManagerTest : ApiServerTest() {
    /**
     * Stops when done holds or when millis of wall-clock time pass, and never fails by itself.
     * With the default condition, it simply idles for the whole time.
     */
    private fun idleFor(millis: Long, done: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Starts the splash in [host]; the count is how often its finish callback ran. */
    private fun start(host: ActivityController<FragmentActivity>): AtomicInteger {
        // A counter that the callback increments and the caller reads later.
        val finished = AtomicInteger()
        val container = FrameLayout(host.get()).also { host.get().setContentView(it) }
        LocalSplashManager.startSplash(host.get(), container) { finished.incrementAndGet() }
        return finished
    }

    private fun shown(host: ActivityController<FragmentActivity>): FragmentActivity {
        // If the image has not loaded within 15 s, this returns anyway, and the caller's
        // assertions then fail.
        idleFor(15_000) { host.get().findViewById<ImageView>(R.id.iv2)?.drawable != null }
        return host.get()
    }

    private fun sensors(host: ActivityController<FragmentActivity>) =
        shadowOf(host.get().getSystemService(Context.SENSOR_SERVICE) as SensorManager).getListeners()

    @Test
    fun countdownEndAndSkipEachFinishTheSplashOnce() {
        val ended = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val skipped = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Both splashes run side by side: one is left to its countdown, the other is skipped.
        val endedFinishes = start(ended)
        val skippedFinishes = start(skipped)
        shown(ended)
        shown(skipped).findViewById<View>(R.id.tv_skip).performClick()
        // 8 s of idling lets the first countdown run out. It also gives the skipped splash's timer
        // time to finish a second time, if it had not been cancelled.
        idleFor(8_000)
        assertEquals(1, endedFinishes.get())
        assertEquals(1, skippedFinishes.get())
        // The countdown's own end also removes the shake listener.
        assertTrue(sensors(ended).isEmpty())
    }

    @Test
    fun aSecondTapOnTheImageDoesNotFinishAgain() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val finished = start(host)
        val image = shown(host).findViewById<ImageView>(R.id.iv2)
        image.performClick()
        // The second tap comes with no idle in between, and the count must still be one.
        image.performClick()
        assertEquals(1, finished.get())
    }

    @Test
    fun destroyingTheHostReleasesTheShakeAndFinishesNothingLate() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        start(host)
        shown(host)
        // Exactly one shake listener while the splash is shown.
        assertEquals(1, sensors(host).size)
        host.pause().stop().destroy()
        idleFor(1_000)
        assertTrue(sensors(host).isEmpty())
        // Destroyed while the splash is still loading: no finish callback after the host is gone.
        val loading = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val finished = start(loading)
        // The main looper does not run during this real-time sleep, so main-thread work posted by
        // the load waits until after the host is destroyed.
        Thread.sleep(1_000)
        loading.pause().stop().destroy()
        idleFor(3_000)
        // Neither loading nor destroying the host may call finish.
        assertEquals(0, finished.get())
    }
}
