package com.mivovex.android.rocketbrowser.ui.shortcut

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerTest
import app.shortcut.ShortCutRepository
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The home shortcut grid and the shortcut manager, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShortCutTest : ApiServerTest() {
    /** Idles until [check] holds (the guest login, the server and Room answer off the main thread). */
    private fun waitFor(check: () -> Boolean) {
        // Checks after each idle, for at most 100 rounds, then fails the test.
        repeat(100) { idle(); if (check()) return }
        throw AssertionError("timed out")
    }

    private fun layout(list: RecyclerView) = list.run {
        // 4000 px tall so every cell of the grid or catalogue gets a holder. A cell below the
        // bottom edge would give null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * Read from the adapter's list, so no layout is needed.
     */
    private fun names(tab: BrowserFragment) = tab.shortCutEntryAdapter.currentList.map { it.title }

    /**
     * Laid out again on every call, because clicks and edit mode rebind the cells.
     */
    private fun cell(tab: BrowserFragment, position: Int): View {
        layout(tab.binding.recyclerView)
        return tab.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun home(): BrowserFragment {
        val browser = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        val tab = browser.tabManager.currentTab()!!
        // 百度 is one of the server's entries, so the guest's home list has arrived.
        waitFor { names(tab).contains("百度") }
        return tab
    }

    @Test
    fun homeGridShowsTheServerEntriesAndAnAddCell() {
        val tab = home()
        // The server's entries for the guest, in its order (the user store, so the guest, outlives a test).
        assertEquals(listOf("收藏", "历史", "百度", "微博", "今日头条", "淘宝"), names(tab).take(6))
        // The add cell is always the last one.
        val add = cell(tab, tab.shortCutEntryAdapter.itemCount - 1)
        assertEquals("添加", add.findViewById<TextView>(R.id.text).text.toString())
        // The root "历史" entry opens the history list; "百度" opens its page in the tab.
        cell(tab, 1).performClick()
        val started = shadowOf(tab.requireActivity()).nextStartedActivity
        // The history list opens on its tab at index 1.
        assertEquals(1, started.getIntExtra("selectedPosition", -1))
        cell(tab, 2).performClick()
        idle()
        assertEquals("https://www.baidu.com", shadowOf(tab.webView).lastLoadedUrl)
    }

    @Test
    fun shortcutAddedInTheManagerShowsInTheGridAndRemovingItThereRemovesIt() {
        val tab = home()
        cell(tab, tab.shortCutEntryAdapter.itemCount - 1).performClick()
        val intent = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(ShortCutActivity::class.java.name, intent.component!!.className)
        val manager = Robolectric.buildActivity(ShortCutActivity::class.java, intent).setup().get()
        idle()
        // "f0" is the tag ViewPager2's FragmentStateAdapter gives the page at position 0.
        val links = manager.supportFragmentManager.findFragmentByTag("f0") as LinkShortCutNewFragment
        waitFor { links.allShortCuts.any { it.name == "知乎" } }
        layout(links.binding.recyclerView)
        // The "常用" section's third link is 知乎; its add button puts it on the home page.
        val section = links.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)
        // The nested section list needs its own layout before its rows exist.
        layout(section)
        val row = (0 until section.childCount).map { section.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name).text.toString() == "知乎" }
        row.findViewById<View>(R.id.add).performClick()
        waitFor { names(tab).contains("知乎") }
        // It is remembered as recently used: the catalogue puts a "最近使用" tab first.
        waitFor { links.categoryList.firstOrNull()?.name == "最近使用" }

        // Long press enters the edit mode; the remove badge of 知乎 removes it, here and on the server.
        val position = names(tab).indexOf("知乎")
        // The position is read before the long press, since edit mode must not move the cells.
        cell(tab, position).performLongClick()
        idle()
        // Fetched again after idling, because edit mode rebinds the cell.
        val badge = cell(tab, position).findViewById<View>(R.id.btn_remove)
        assertEquals(View.VISIBLE, badge.visibility)
        badge.performClick()
        waitFor { !names(tab).contains("知乎") }
        assertTrue(names(tab).contains("百度"))
    }

    @Test
    fun customLinkWithABadUrlIsRefusedAndAGoodOneReachesTheGrid() {
        val tab = home()
        val activity = Robolectric.buildActivity(AddCustomActivity::class.java).setup().get()
        activity.binding.urlInput.setText("not a url")
        activity.binding.btnSave.performClick()
        idle()
        assertEquals("请输入正确的网址", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // A page without a title is named "自定义".
        activity.binding.urlInput.setText("127.0.0.1:18080/custom")
        activity.binding.btnSave.performClick()
        waitFor { activity.isFinishing }
        waitFor { names(tab).contains("自定义") }
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun entryWhoseIconIsNoWebAddressShowsInTheGrid() {
        val tab = home()
        // An icon given as a link of another scheme is neither a web address nor base64 image data.
        val repository = GlobalContext.get().get<ShortCutRepository>()
        // Runs on an IO thread without being awaited; waitFor then polls the grid for the result.
        GlobalScope.launch(Dispatchers.IO) { repository.addHistoryShortCut("本地", "https://example.com/", "file:///sdcard/icon.png") }
        waitFor { names(tab).contains("本地") }
        val text = cell(tab, names(tab).indexOf("本地")).findViewById<TextView>(R.id.text)
        assertEquals("本地", text.text.toString())
    }
}
