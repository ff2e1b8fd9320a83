/*
 * Tests two home-tab flows against the test API server. First, the scan button launches
 * CodeScanActivity for a result, and the scannedText extra from that result is loaded in the tab.
 * Second, the hot news list shows the server's rows, and tapping a row searches its title. Both
 * tests wait with idleUntil, which polls for up to 45 seconds, advances the main looper by one
 * second per round, and leaves failing to the assertions that follow.
 */
package com.mivovex.android.rocketbrowser.ui.browser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import apiserver.ApiServerTest
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.ui.CodeScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/** The home page's scan button (camera granted) and its hot news list. */
@RunWith(RobolectricTestRunner::class)
class HomeScanAndNewsTest : ApiServerTest() {
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 45_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(50)
        }
    }

    @Test
    fun scanButtonOpensTheScannerAndTheScannedUrlOpensInTheTab() {
        // The camera permission is granted before the activity exists, so the scan tap can go
        // straight to the scanner without a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        val home = activity.tabManager.currentTab()!!
        home.binding.btnScan.performClick()
        var started: Intent? = null
        // nextStartedActivityForResult removes the recorded launch from the shadow's queue, so the
        // intent is kept in started for receiveResult later.
        idleUntil { started = shadowOf(activity).nextStartedActivityForResult?.intent; started != null }
        assertEquals(CodeScanActivity::class.java.name, started!!.component!!.className)
        assertTrue(home.permissionDialog?.isShowing != true)

        // The result must carry the original request intent so the shadow can match it to the
        // request code the activity used.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("scannedText", "https://example.com/scanned"))
        idleUntil { shadowOf(home.webView).lastLoadedUrl != null }
        assertEquals("https://example.com/scanned", shadowOf(home.webView).lastLoadedUrl)
    }

    // A tall screen, so the list under the home page's other rows has room for its rows.
    @Test
    @Config(qualifiers = "h1000dp")
    fun hotNewsListShowsTheServerRowsAndATapOpensTheRow() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        val home = activity.tabManager.currentTab()!!
        val list = home.binding.rvHotNews
        // Waits for both the adapter data and the laid-out child views, because the data can
        // arrive before the RecyclerView has created its rows.
        idleUntil { home.hotNewsAdapter.data.size >= 2 && list.childCount >= 2 }
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_hot_news_title).text.toString() }
        assertEquals(listOf("热门电影", "电视剧推荐"), titles)

        list.getChildAt(0).performClick()
        idleUntil { shadowOf(home.webView).lastLoadedUrl != null }
        // The tap searches the row's title with the engine inside the home tab's own WebView, not
        // through a new intent.
        assertEquals("https://www.baidu.com/s?wd=" + URLEncoder.encode("热门电影", "UTF-8"), shadowOf(home.webView).lastLoadedUrl)
    }
}
