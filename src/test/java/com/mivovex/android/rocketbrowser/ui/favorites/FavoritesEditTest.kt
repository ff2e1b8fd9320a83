/*
 * Covers how visits and stars reach the database and how the history and favorites lists search
 * and delete in edit mode. The tests act on real activities and views and read the database
 * through DAOs from the Koin graph. Writes land asynchronously, so each effect is awaited with
 * waitFor, which idles the main looper between checks. Tests that insert rows wait for the
 * start-up seeding first.
 */
package com.mivovex.android.rocketbrowser.ui.favorites

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.AppTest
import app.browser.store.FavoritesRepositoryImpl
import app.browser.store.HistoryRepositoryImpl
import app.data.dao.insertFavorite
import app.data.dao.insertHistory
import app.favorites.ItemRow
import com.csxx.cbrowser.R
import com.mivovex.android.repository.db.CacheDatabase
import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import entity.BrowseHistory
import entity.Favorite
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

/** Visits recorded in history, the star of a page, and the edit mode and search of both lists. */
@RunWith(RobolectricTestRunner::class)
class FavoritesEditTest : AppTest() {
    /**
     * Idles up to 60 times and returns at the first true check; otherwise the test fails with
     * "timed out".
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(60) { idle(); if (check()) return }
        throw AssertionError("timed out")
    }

    /** Waits for the start-up seeding (placeholder rows, then the area table) to finish writing. */
    private fun waitForSeeding() {
        val db = GlobalContext.get().get<CacheDatabase>()
        // The `return` leaves waitForSeeding itself, a non-local return out of the inline lambda.
        // If the place table never fills, the method falls through after about 10 s without
        // failing.
        repeat(100) { if (!runBlocking { db.placeDao().isEmpty() }) return Unit.also { Thread.sleep(200) }; Thread.sleep(100) }
    }

    private fun historyDao() = GlobalContext.get().get<HistoryRepositoryImpl>().getHistoryDao()
    private fun favoriteDao() = GlobalContext.get().get<FavoritesRepositoryImpl>().getFavoriteDao()
    /**
     * Each of these reads only the first emission of the query flow, a snapshot of the current
     * rows.
     */
    private fun historyUrls() = runBlocking { historyDao().queryHistories().first().map { it.url } }
    private fun favoriteUrls() = runBlocking { favoriteDao().queryFavorites().first().map { it.url } }

    /**
     * The fixed layout makes the list create its rows; only the rows that fit on screen are
     * returned.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Throws NoSuchElementException if no laid-out row shows the URL.
     */
    private fun row(list: RecyclerView, url: String) = rows(list).first { it.findViewById<TextView>(R.id.url).text.toString() == url }

    /**
     * Opens the favorites screen on tab 1 and returns its history fragment.
     */
    private fun history(): HistoryFragment =
        Robolectric.buildActivity(FavoritesActivity::class.java, Intent().putExtra("selectedPosition", 1)).setup().get()
            .also { idle() }.supportFragmentManager.findFragmentByTag("f1") as HistoryFragment

    @Test
    fun aVisitedPageIsListedInHistory() {
        waitForSeeding()
        val url = "https://example.com/visited"
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        idle()
        val webView = browser.tabManager.currentTab()!!.webView!!
        // What the WebView does when the page has loaded.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        // The history row is written asynchronously, so the test waits for it before opening the
        // list.
        waitFor { historyUrls().contains(url) }
        val fragment = history()
        assertTrue(fragment.adapter.currentList.any { (it as ItemRow).item.url == url })
    }

    @Test
    fun starringAddsThenRemovesAFavorite() {
        val url = "https://example.com/star"
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        idle()
        val tab = browser.tabManager.currentTab()!!
        // What the page-finished message does: the tab's favorite state follows the page's URL.
        tab.favoriteStateViewModel.urlState.value = url
        idle()
        tab.binding.btnCollect.performClick()
        // The favorite is written before the button state changes, so the stored URL is checked
        // once the button is selected.
        waitFor { tab.binding.btnCollect.isSelected }
        assertTrue(favoriteUrls().contains(url))
        tab.binding.btnCollect.performClick()
        waitFor { !tab.binding.btnCollect.isSelected }
        assertFalse(favoriteUrls().contains(url))
    }

    @Test
    fun historySearchFiltersAndASelectedDeleteRemovesOnlyTheSelection() {
        waitForSeeding()
        runBlocking {
            // Searching "alpha" matches the rows for ids 11 and 13, whose titles and URLs contain
            // it, but not Beta.
            historyDao().insertHistory(BrowseHistory(11, "Alpha", url = "https://alpha.example.com"))
            historyDao().insertHistory(BrowseHistory(12, "Beta", url = "https://beta.example.com"))
            historyDao().insertHistory(BrowseHistory(13, "Alpha two", url = "https://alpha2.example.com"))
        }
        val fragment = history()
        // The cancel button appears while a search term is entered, and tapping it restores the
        // unfiltered list with at least the three inserted rows.
        fragment.binding.etSearch.setText("alpha")
        waitFor { fragment.adapter.currentList.size == 2 }
        assertEquals(View.VISIBLE, fragment.binding.btnCancelSearch.visibility)
        fragment.binding.btnCancelSearch.performClick()
        waitFor { fragment.adapter.currentList.size >= 3 }

        fragment.binding.btnEdit.performClick()
        idle()
        assertEquals(View.VISIBLE, fragment.binding.editActionBar.visibility)
        // In edit mode a row click selects the row instead of opening it. Two of the three rows
        // are selected.
        row(fragment.binding.recyclerView, "https://alpha.example.com").performClick()
        row(fragment.binding.recyclerView, "https://beta.example.com").performClick()
        // The delete asks for confirmation in a MessageConfirmDialog; confirming removes only the
        // selected rows, so "Alpha two" stays.
        fragment.binding.selectButton.performClick()
        (ShadowDialog.getLatestDialog() as MessageConfirmDialog).binding.btnSure.performClick()
        waitFor { !historyUrls().contains("https://beta.example.com") }
        assertFalse(historyUrls().contains("https://alpha.example.com"))
        assertTrue(historyUrls().contains("https://alpha2.example.com"))
    }

    @Test
    fun favoritesSelectAllDeletesEveryListedFavorite() {
        waitForSeeding()
        runBlocking {
            favoriteDao().insertFavorite(Favorite(21, title = "One", url = "https://one.example.com"))
            favoriteDao().insertFavorite(Favorite(22, title = "Two", url = "https://two.example.com"))
        }
        val fragment = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()
            .also { idle() }.supportFragmentManager.findFragmentByTag("f0") as FavoritesFragment
        fragment.binding.etSearch.setText("two")
        waitFor { fragment.adapter.currentList.map { it.url } == listOf("https://two.example.com") }
        fragment.binding.btnEdit.performClick()
        idle()
        // Setting the checkbox directly runs its change listener, as a tap would.
        fragment.binding.selectAllCheckBox.isChecked = true
        fragment.binding.btnDelete.performClick()
        waitFor { !favoriteUrls().contains("https://two.example.com") }
        assertTrue(favoriteUrls().contains("https://one.example.com"))
        waitFor { fragment.binding.editActionBar.visibility == View.GONE }
    }
}
