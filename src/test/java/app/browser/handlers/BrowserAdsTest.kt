package app.browser.handlers

import ad.manager.AdSdkInitializer
import android.content.Intent
import android.net.Uri
import android.view.View
import apiserver.AppTest
import app.ui.misc.AdShowingState
import app.ui.misc.AdIdleState
import com.bytedance.sdk.openadsdk.PlaceholderAdActivity
import com.csxx.cbrowser.R
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BrowserAdsTest : AppTest() {
    // Consent lives in the ad SDK's process-wide cache: later tests start without it.
    @After
    override fun tearDown() {
        AdLocalCache.setPrivacyAgree(false)
        super.tearDown()
    }

    /**
     * With no clock advance, delayed main-thread work such as timers does not fire during idle().
     */
    override val idleSeconds = 0L

    /** The user agreed to the privacy policy, so the ad SDK (stand-in) starts. */
    @Before
    fun consent() {
        AdLocalCache.setPrivacyAgree(true)
        // At most 100 idle() rounds of 10 × 20 ms sleeps, about 20 s, for the SDK to start; the
        // assert then fails instead of hanging.
        repeat(100) { if (!AdSdkInitializer.isSdkReady()) idle() }
        assertTrue(AdSdkInitializer.isSdkReady())
    }

    /**
     * setup() takes the activity through create, start, resume and visible; idle() then lets its
     * queued start-up work run.
     */
    private fun open(intent: Intent? = null): BrowserActivity =
        Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get().also { idle() }

    /** The ad page the app opened last (the stand-in's placeholder), or null. */
    private fun openedAd(): PlaceholderAdActivity? {
        // nextStartedActivity consumes the intent, so each started activity is seen only once.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        // Any other started activity also gives null, and is consumed all the same.
        if (intent.component?.className != PlaceholderAdActivity::class.java.name) return null
        return Robolectric.buildActivity(PlaceholderAdActivity::class.java, intent).setup().get().also { idle() }
    }

    /** Closes the ad page with its close button. */
    private fun close(ad: PlaceholderAdActivity) {
        ad.findViewById<View>(R.id.ads_placeholder_close).performClick()
        idle()
    }

    @Test
    fun rewardVideoAfterTheAdBlockConfirmRemovesAds() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.binding.btnRewardAd.visibility)
        activity.binding.btnRewardAd.performClick()
        idle()
        // The ad's start is consumed here, so the video read later must be a new start.
        close(openedAd()!!)
        // The ad-block confirm, then the reward video, then the toast.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.must_confirm_any).performClick()
        idle()
        assertTrue(!dialog.isShowing)
        val video = openedAd()!!
        close(video)
        assertTrue(video.isFinishing)
        assertEquals("广告去除成功，次日生效", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun requestedInterstitialShowsWhenReadyAndResetsOnClose() {
        // A favorite opened: ACTION_VIEW with "RBRequestLoadAd", as FavoritesItemClickHandler sends it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")).putExtra("RBRequestLoadAd", true)
        val activity = open(intent)
        val model = activity.interstitialAdViewModel
        val ad = openedAd()!!
        // The interstitial opens from the intent alone, with no user action.
        assertEquals(AdShowingState, model.adState.value)
        close(ad)
        assertEquals(AdIdleState, model.adState.value)
        assertEquals(0, model.showCount.value)
        // Without a new request no other interstitial opens.
        assertNull(openedAd())
    }
}
