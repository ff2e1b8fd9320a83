/*
 * Follows the local reward video from load to close. Once the guest token is saved and a network
 * is reported up, AdSdkHelper yields a video ad whose URL points at the test server. Showing that
 * ad starts LocalRewardActivity, and the listener records reward and close in the order they
 * arrive.
 */
package app.report

import ad.manager.SuccessResult
import adload.VideoAd
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import apiserver.ApiServerTest
import app.adhelper.AdSdkHelper
import com.csxx.cbrowser.R
import com.hncj.android.ad.activity.LocalRewardActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import rewardstate.RewardListener
import java.util.concurrent.TimeUnit

/** The local reward video: the server's video opens on the SDK's reward screen, which reports reward and close. */
@RunWith(RobolectricTestRunner::class)
class LocalRewardTest : ApiServerTest() {
    @Test
    fun localRewardVideoPlaysTheServersVideoThenRewards() {
        awaitToken()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The network callback App registered hears that a network is up.
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Every registered network callback, including the one App registered, is told the active
        // network is available before the reward check runs.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        val result = runBlocking { AdSdkHelper().checkLocalRewardVideo(activity) }
        val ad = (result as SuccessResult).ad as VideoAd
        assertEquals("http://127.0.0.1:18080/videos/reward_1.mp4", ad.videoBean.videoUrl)

        val events = ArrayList<String>()
        ad.show(activity, object : RewardListener {
            override fun onReward() { events += "reward" }
            override fun onClose() { events += "close" }
        })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LocalRewardActivity::class.java.name, intent.component!!.className)
        val reward = Robolectric.buildActivity(LocalRewardActivity::class.java, intent).setup().get()
        assertEquals(ad.videoBean.videoUrl, shadowOf(reward.videoView).videoURIString)
        // Sixteen one-second turns of the main looper bring the reward, while close is still
        // unreported.
        repeat(16) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        assertEquals(listOf("reward"), events)
        assertEquals("已获得奖励", reward.findViewById<TextView>(R.id.ads_reward_countdown).text.toString())
        // Close is reported only through the close button, after the reward, and the click also
        // finishes the screen.
        reward.findViewById<View>(R.id.ads_reward_close).performClick()
        assertEquals(listOf("reward", "close"), events)
        assertTrue(reward.isFinishing)
    }
}
