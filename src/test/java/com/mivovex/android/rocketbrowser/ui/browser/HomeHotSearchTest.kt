/*
 * Checks, against the test API server, that the home tab fills its three marquee views with the
 * server's hot words and that clicking a word starts a search intent. A second BrowserActivity
 * built from that intent turns the word into the engine's query URL. idleUntil polls for up to 45
 * seconds and does not fail by itself; the assertions after it do.
 */
package com.mivovex.android.rocketbrowser.ui.browser

import android.app.SearchManager
import android.widget.TextView
import apiserver.ApiServerTest
import com.csxx.cbrowser.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/** The home page shows the server's hot words in its marquees; clicking one searches it with the engine. */
@RunWith(RobolectricTestRunner::class)
class HomeHotSearchTest : ApiServerTest() {
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 45_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round advances the main looper's clock by one second so delayed posts run, and
            // the sleep lets background threads make progress.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(50)
        }
    }

    /**
     * Returns the text of the marquee's first child item, or null while the marquee has no
     * children yet.
     */
    private fun firstWord(view: android.view.ViewGroup): String? =
        view.getChildAt(0)?.findViewById<TextView>(R.id.tv_marquee_content)?.text?.toString()

    @Test
    fun serverHotWordsShowAndAClickSearchesTheWord() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        val home = activity.tabManager.currentTab()!!
        idleUntil { listOf(home.binding.marqueeView1, home.binding.marqueeView2, home.binding.marqueeView3).all { it.childCount > 0 } }
        assertEquals("今日天气", firstWord(home.binding.marqueeView1))
        assertEquals("科技新品发布", firstWord(home.binding.marqueeView2))
        assertEquals("初雪", firstWord(home.binding.marqueeView3))

        home.binding.marqueeView1.getChildAt(0).performClick()
        // The click only fires an intent. It is fed to a fresh activity so the search follows the
        // same path as a query from outside the app.
        val search = shadowOf(activity).nextStartedActivity
        assertEquals("RBSearch", search.action)
        assertEquals("今日天气", search.getStringExtra(SearchManager.QUERY))

        val searching = Robolectric.buildActivity(BrowserActivity::class.java, search).setup().get()
        idleUntil { shadowOf(searching.tabManager.currentTab()!!.webView).lastLoadedUrl != null }
        assertEquals(
            "https://www.baidu.com/s?wd=" + URLEncoder.encode("今日天气", "UTF-8"),
            shadowOf(searching.tabManager.currentTab()!!.webView).lastLoadedUrl
        )
    }
}
