/*
 * Tests the three hot-search panel fragments in a bare FragmentActivity, fed from hot_search rows
 * written straight to the DAO. source() replaces one source's rows. host() attaches a fragment
 * with commitNow and keeps the activity for intent checks. words() lays out the list and reads the
 * row titles. tapSearches() clicks a word and checks the RBSearch intent aimed at BrowserActivity.
 */
package com.mivovex.android.rocketbrowser.ui.browser

import android.app.SearchManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import apiserver.AppTest
import app.data.dao.HotSearchFlowDao
import app.data.dao.replaceHotSearch
import com.csxx.cbrowser.R
import kotlinx.coroutines.runBlocking
import model.HotSearch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The hot-search panels (J10), hosted in a plain activity: nothing in the app hosts them. */
@RunWith(RobolectricTestRunner::class)
class HotSearchPanelTest : AppTest() {
    private lateinit var activity: FragmentActivity

    /**
     * Unlike the other polling helpers here, this one fails with the given label once 15 seconds
     * pass.
     */
    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(50)
        }
    }

    /** Source [sourceType]'s hot_search rows: [count] words named "<prefix>1".."<prefix>count". */
    private fun source(sourceType: Int, prefix: String, count: Int) = runBlocking {
        // Row ids are sourceType * 100 + index, so ids stay distinct across sources as long as a
        // source has fewer than 100 rows. For example, source 4's third row is 403. The index also
        // serves as the row's rank field.
        GlobalContext.get().get<HotSearchFlowDao>().replaceHotSearch(sourceType,
            (1..count).map { HotSearch(sourceType * 100 + it, sourceType, "$prefix$it", it, "", "") })
    }

    private fun host(fragment: Fragment): View {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so requireView() on the next line does
        // not throw.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    private fun words(view: View): List<String> {
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        // Measuring at a 1080 px exact width and at most 1920 px height makes the RecyclerView
        // create child views without a window. It is called inside until(), so each poll re-lays
        // out the list with the latest data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    private fun tapSearches(view: View, word: String) {
        // first() throws if no visible row has that title.
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title).text == word }.performClick()
        // Consumes the launch the click recorded.
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, search.component!!.className)
        assertEquals("RBSearch", search.action)
        assertEquals(word, search.getStringExtra(SearchManager.QUERY))
    }

    @Test
    fun sourcePanelListsSixOfItsSourceUnderItsTitleAndATapSearches() {
        source(1, "weibo", 8)
        source(4, "baidu", 3)
        // SourceType is read from the fragment arguments. Eight rows are stored for this source,
        // but the panel shows six, and rows from source 4 must not appear.
        val view = host(HotSearchFragment().apply { arguments = android.os.Bundle().apply { putInt("SourceType", 1) } })
        assertEquals("微博热搜", view.findViewById<TextView>(R.id.title_stv).text.toString())
        until("rows") { words(view).isNotEmpty() }
        assertEquals((1..6).map { "weibo$it" }, words(view))
        tapSearches(view, "weibo2")
    }

    @Test
    fun untitledPanelListsFiveOfItsSource() {
        source(5, "toutiao", 7)
        val view = host(HotSearchK2Fragment().apply { arguments = android.os.Bundle().apply { putInt("SourceType", 5) } })
        until("rows") { words(view).isNotEmpty() }
        // With seven rows available, this panel shows the first five in rank order.
        assertEquals((1..5).map { "toutiao$it" }, words(view))
        tapSearches(view, "toutiao5")
    }

    @Test
    fun mixedPanelShowsElevenOfThirtyAndATapSearches() {
        source(4, "baidu", 10)
        source(5, "toutiao", 10)
        source(1, "weibo", 10)
        // An empty "query" property is set in Koin before the mixed panel is created.
        GlobalContext.get().setProperty("query", "")
        val view = host(HotSearchV2Fragment())
        until("rows") { words(view).isNotEmpty() }
        val shown = words(view)
        // Eleven distinct words are shown, each taken from one of the three sources' thirty rows;
        // their order and mix are not asserted.
        assertEquals(11, shown.size)
        assertEquals(11, shown.toSet().size)
        val all = listOf("baidu", "toutiao", "weibo").flatMap { p -> (1..10).map { "$p$it" } }
        assertTrue("$shown", all.containsAll(shown))
        tapSearches(view, shown[3])
    }
}
