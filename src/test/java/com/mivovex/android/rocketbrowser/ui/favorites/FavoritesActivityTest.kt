/*
 * Drives the favorites screen through real activities and the database from the Koin graph. The
 * first test stars a page in the browser and finds it in the favorites tab. The second writes a
 * history row directly, taps it to reopen the browser, then clears history from a fresh screen.
 * Each screen is opened on a tab chosen through the "selectedPosition" extra, and its fragment is
 * looked up by the tag "f" plus that position.
 */
package com.mivovex.android.rocketbrowser.ui.favorites

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import apiserver.AppTest
import app.browser.store.HistoryRepositoryImpl
import app.data.dao.insertHistory
import app.favorites.ItemRow
import com.mivovex.android.repository.db.CacheDatabase
import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import entity.BrowseHistory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FavoritesActivityTest : AppTest() {
    private val url = "https://example.com/a"

    /**
     * Starts the favorites screen on the given tab and idles so its lists load before the caller
     * reads them.
     */
    private fun open(position: Int): FavoritesActivity =
        Robolectric.buildActivity(FavoritesActivity::class.java, Intent().putExtra("selectedPosition", position))
            .setup().get().also { idle() }

    /**
     * Measures and lays out the list at a fixed 1080×1920 so it binds view holders. Without this,
     * findViewHolderForAdapterPosition finds nothing and the `!!` throws.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Waits for the start-up seeding (placeholder rows, then the area table) to finish writing. */
    private fun waitForSeeding() {
        val db = GlobalContext.get().get<CacheDatabase>()
        // Polls up to 100 times, 100 ms apart, and returns from waitForSeeding (a non-local return
        // out of the inline lambda) as soon as the place table has rows, after a further 200 ms
        // for the rest of the seeding. If the table stays empty, the method just falls through
        // after about 10 s.
        repeat(100) { if (!runBlocking { db.placeDao().isEmpty() }) return Unit.also { Thread.sleep(200) }; Thread.sleep(100) }
    }

    private fun historyDao() = GlobalContext.get().get<HistoryRepositoryImpl>().getHistoryDao()

    @Test
    fun starredPageIsListedInFavorites() {
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            .setup().get()
        idle()
        // The browser was started with a view intent for the URL, so its current tab holds that
        // page.
        val tab = browser.tabManager.currentTab()!!
        // What the page-finished message does: the tab's favorite state follows the page's URL.
        tab.favoriteStateViewModel.urlState.value = url
        idle()
        // Before the click the page is not starred, so the selected state after it comes from the
        // click.
        assertFalse(tab.binding.btnCollect.isSelected)
        tab.binding.btnCollect.performClick()
        idle()
        assertTrue(tab.binding.btnCollect.isSelected)

        // Tab 0 is the favorites list; the starred row may sit at any position, so it is found by
        // URL.
        val fragment = open(0).supportFragmentManager.findFragmentByTag("f0") as FavoritesFragment
        val position = fragment.adapter.currentList.indexOfFirst { it.url == url }
        assertTrue(position >= 0)
        assertEquals(url, (row(fragment.binding.recyclerView, position)
            .findViewById<android.widget.TextView>(com.csxx.cbrowser.R.id.url)).text.toString())
    }

    @Test
    fun historyRowOpensTheBrowserAndClearEmptiesHistory() {
        // Seeding runs first so the inserted history row is written after it.
        waitForSeeding()
        runBlocking { historyDao().insertHistory(BrowseHistory(5, "Example", url = url)) }
        val activity = open(1)
        val fragment = activity.supportFragmentManager.findFragmentByTag("f1") as HistoryFragment
        val position = fragment.adapter.currentList.indexOfFirst { (it as ItemRow).item.url == url }
        row(fragment.binding.recyclerView, position).performClick()
        // The row click starts BrowserActivity with a view intent for the row's URL and finishes
        // the favorites screen.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component!!.className)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        assertTrue(activity.isFinishing)

        // Clear (on a new screen: the row click finished this one) deletes every history row.
        (open(1).supportFragmentManager.findFragmentByTag("f1") as HistoryFragment).binding.btnClear.performClick()
        // Re-reads history up to 30 times, idling before each read, and passes as soon as one
        // snapshot is empty. The sequence is lazy, so it stops at the first empty result.
        assertTrue(generateSequence { idle(); runBlocking { historyDao().queryHistories().first() } }.take(30).any { it.isEmpty() })
    }
}
