/*
 * Drives the search page end to end under Robolectric. Each test builds a BrowserActivity and
 * opens the search fragment from the current tab's search box. It then acts on the fragment's
 * views and checks the result: the URL loaded in the tab's WebView, the stored search-history
 * keys, or rows in the database. The helpers follow one path: browser starts and idles the
 * activity, openSearch taps the box and fetches the fragment, type submits a query, and loaded and
 * histories read the outcome back. Recycler rows exist only after a layout pass, which the tests
 * run by hand.
 */
package com.mivovex.android.rocketbrowser.ui.search

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import apiserver.AppTest
import com.csxx.cbrowser.R
import com.mivovex.android.repository.db.CacheDatabase
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import store.SearchRepository

/** The search page opened from the home page's search box, against the app's own database. */
@RunWith(RobolectricTestRunner::class)
class SearchPageTest : AppTest() {
    /**
     * Takes the activity through create, start and resume, then idles so work posted during
     * start-up has run before a test looks at the tab; a given intent becomes the launch intent.
     */
    private fun browser(intent: Intent? = null) =
        Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get().also { idle() }

    /**
     * Taps the current tab's search box and returns whatever the full-screen container then holds;
     * the cast throws if that is not a SearchFragment or is nothing.
     */
    private fun openSearch(activity: BrowserActivity): SearchFragment {
        activity.tabManager.currentTab()!!.binding.textSearch.performClick()
        idle()
        return activity.supportFragmentManager.findFragmentById(R.id.full_fragment_container) as SearchFragment
    }

    /**
     * Fires the search action as the keyboard's search key would; the idle lets the page's
     * reaction (loading, saving history, closing) finish before any assertion.
     */
    private fun type(page: SearchFragment, text: String) {
        page.binding.searchInput.setText(text)
        page.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    /**
     * Null when the tab has no WebView or nothing has been loaded into it yet.
     */
    private fun loaded(activity: BrowserActivity) = activity.tabManager.currentTab()!!.webView?.let { shadowOf(it).lastLoadedUrl }

    /**
     * Blocks on the history flow's first emission and keeps only the keys, in the DAO's order; the
     * deletion test below shows that order is newest first.
     */
    private fun histories() = runBlocking { GlobalContext.get().get<SearchRepository>().historyDao.queryHistories().first().map { it.key } }

    /** Every view under [root] whose id is [id], in layout order. */
    private fun views(root: View, id: Int): List<View> =
        (if (root.id == id) listOf(root) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), id) } } ?: emptyList())

    /**
     * An exact 1080x1920 frame and a layout pass bind the adapter rows so they can be found and
     * clicked; it is called again whenever a change alters the rows.
     */
    private fun layout(page: SearchFragment) = page.binding.recyclerView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun queryOpensTheEngineUrlInTheTabAndIsKept() {
        val activity = browser()
        val page = openSearch(activity)
        // A blank query is ignored: nothing loads and the page stays attached.
        type(page, "   ")
        assertNull(loaded(activity))
        assertTrue(page.isAdded)

        type(page, "kotlin flow")
        // The space is form-encoded as "+" in the default engine's URL, after which the page
        // leaves the container and the query is saved as history.
        assertEquals("https://www.baidu.com/s?wd=kotlin+flow", loaded(activity))
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.full_fragment_container))
        assertEquals(listOf("kotlin flow"), histories())
    }

    @Test
    fun pickedEngineIsKeptAndSearchesWithIt() {
        val activity = browser()
        val page = openSearch(activity)
        // The engine list in the dialog has no id, so it is taken as the first RecyclerView with
        // View.NO_ID in layout order.
        page.binding.searchEngineIcon.performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        val list = views(sheet.window!!.decorView, View.NO_ID).filterIsInstance<RecyclerView>().first()
        // Zero for both specs means UNSPECIFIED, so the list sizes to its content before the
        // layout pass binds rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Adapter position 3, the fourth row, is expected below to be stored as engine id 4.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
        // Read straight from the table: exactly one row is flagged preferred, so the pick leaves
        // no other engine flagged.
        val engines = GlobalContext.get().get<CacheDatabase>().query("select id from search_engine where preferred = 1", null)
        engines.moveToFirst()
        assertEquals(4, engines.getInt(0))
        assertEquals(1, engines.count)

        type(page, "kotlin")
        assertEquals("https://cn.bing.com/search?q=kotlin", loaded(activity))
    }

    @Test
    fun historyRowsSearchThenAreDeletedOneByOneAndCleared() {
        val activity = browser()
        // Each word needs a fresh search page, because every submitted query closes the page.
        for (word in listOf("a1", "b2", "c3")) {
            type(openSearch(activity), word)
        }
        val page = openSearch(activity)
        layout(page)
        // single() fails unless the list holds exactly one delete icon; its parent is the history
        // section that later lookups are scoped to.
        val section = views(page.binding.recyclerView, R.id.iv_delete).single().parent as View
        // edit mode: the delete buttons show, a tap on a keyword no longer searches
        section.findViewById<View>(R.id.iv_delete).performClick()
        idle()
        // Laid out again so the rows rebound after the mode change report their new visibility.
        layout(page)
        val closeButtons = views(section, R.id.btn_close)
        assertTrue(closeButtons.all { it.visibility == View.VISIBLE })
        views(section, R.id.tv_title).first { (it as android.widget.TextView).text == "b2" }.let { (it.parent as View).performClick() }
        // The tab still holds the URL of the last query typed, so the tap on "b2" loaded nothing.
        assertEquals("https://www.baidu.com/s?wd=c3", loaded(activity))
        (views(section, R.id.tv_title).first { (it as android.widget.TextView).text == "b2" }.parent as ViewGroup)
            .findViewById<View>(R.id.btn_close).performClick()
        idle()
        // Only "b2" is gone, and the others keep their newest-first order.
        assertEquals(listOf("c3", "a1"), histories())

        section.findViewById<View>(R.id.btn_delete_all).performClick()
        idle()
        assertEquals(emptyList<String>(), histories())
    }

    @Test
    fun hotRecommendationTapSearchesIt() {
        val activity = browser()
        // The row is written straight into hot_search before the page opens, so that the page can
        // list it.
        GlobalContext.get().get<CacheDatabase>().openHelper.writableDatabase
            .execSQL("insert into hot_search (id, sourceType, content, `order`, url, tip) values (900, 4, '初雪', 1, '', '')")
        val page = openSearch(activity)
        layout(page)
        views(page.binding.recyclerView, R.id.tv_title).first { (it as android.widget.TextView).text == "初雪" }
            .let { (it.parent as View).performClick() }
        idle()
        // The word is sent as percent-encoded UTF-8 bytes in the default engine's query.
        assertEquals("https://www.baidu.com/s?wd=%E5%88%9D%E9%9B%AA", loaded(activity))
    }

    @Test
    fun currentPageRowCopiesItsUrlAndClipboardRowOpensTheClip() {
        val clipboard = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // An ACTION_VIEW launch loads that page in the tab, which makes the search page's first
        // row the current page.
        val activity = browser(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/page")))
        var page = openSearch(activity)
        layout(page)
        page.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_copy).performClick()
        assertEquals("https://example.com/page", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast())
        // Back closes the page so a fresh one can be opened below.
        page.binding.btnBack.performClick()
        idle()

        // With a clip set and the web page closed, position 0 offers the clip in place of the
        // current page.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "clip words"))
        activity.tabManager.currentTab()!!.closeWebPage()
        page = openSearch(activity)
        layout(page)
        page.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // The clip text is searched, its space form-encoded, and the clipboard is then emptied.
        assertEquals("https://www.baidu.com/s?wd=clip+words", loaded(activity))
        assertTrue(!clipboard.hasPrimaryClip())
    }

    @Test
    fun customEngineScreenClosesFromItsToolbar() {
        val screen = Robolectric.buildActivity(CustomSearchEngineActivity::class.java).setup().get()
        // The add button shows only a toast, and back finishes the screen.
        screen.findViewById<View>(R.id.btn_add).performClick()
        assertEquals("添加", ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(screen.isFinishing)
    }
}
