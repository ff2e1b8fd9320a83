/*
 * Opens BrowserActivity on a web page and drives its bottom menu to change the font size, turn
 * images off and clear cookies. Each test checks that its choice reaches the tab's WebView or the
 * CookieManager. openPage builds the activity from a VIEW intent and then writes known settings.
 * tapMenuCell opens the menu sheet and clicks a cell found by its id. layOut measures and lays out
 * a RecyclerView by hand before any view holder is looked up.
 */
package com.mivovex.android.rocketbrowser.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import apiserver.AppTest
import app.browser.store.BrowserSettingsStore
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuBottomSheetTest : AppTest() {
    /**
     * Resolved from Koin on each call.
     */
    private fun store() = GlobalContext.get().get<BrowserSettingsStore>()

    /** The browser with a page open in its tab, after the settings the test starts from. */
    private fun openPage(): BrowserActivity {
        val activity = Robolectric.buildActivity(
            BrowserActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"))
        ).setup().get()
        // The setters suspend, hence runBlocking. They run after setup, and the idle that follows
        // lets the WebView take up font size 100 and image mode 0.
        runBlocking {
            store().setFontSize(100)
            store().setImageMode(0)
        }
        idle()
        return activity
    }

    /** Lays [list] out on a phone-wide area so its rows exist (a sheet's window is not laid out here). */
    private fun layOut(list: RecyclerView): RecyclerView {
        // Exact width with unspecified height, so the list measures its rows at full height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    /** Opens the menu from the bottom bar and taps the cell [id]. */
    private fun tapMenuCell(activity: BrowserActivity, id: Int) {
        activity.binding.btnMenu.performClick()
        idle()
        val sheet = activity.menuBottomSheet
        assertTrue(sheet.isShowing)
        // indexOfFirst gives -1 for an unknown id. The holder lookup then returns null, and the
        // cast fails.
        val position = sheet.items.indexOfFirst { it.id == id }
        val recyclerView = layOut(sheet.binding.recyclerView)
        // Only normal menu cells have this holder type, so the id must belong to one.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as MenuAdapter.MenuItemNormalViewHolder
        holder.binding.text.performClick()
        idle()
    }

    @Test
    fun fontSizeFromTheMenuReachesTheWebView() {
        val activity = openPage()
        val webView = activity.tabManager.currentTab()!!.webView!!
        // The 100 written by openPage.
        assertEquals(100, webView.settings.textZoom)

        tapMenuCell(activity, R.id.menu_id_font)
        // Choosing a cell closes the menu before the next sheet opens.
        assertFalse(activity.menuBottomSheet.isShowing)
        val fontSheet = ShadowDialog.getLatestDialog() as FontSizeBottomSheet
        fontSheet.binding.btnFontIncrease.performClick()
        idle()

        // One tap on increase takes the zoom from 100 to 120.
        assertEquals(120, webView.settings.textZoom)
    }

    @Test
    fun noImageFromTheMenuReachesTheWebView() {
        val activity = openPage()
        val webView = activity.tabManager.currentTab()!!.webView!!
        // Images are on while the image mode is 0.
        assertTrue(webView.settings.loadsImagesAutomatically)

        tapMenuCell(activity, R.id.menu_id_no_image)
        val sheet = ShadowDialog.getLatestDialog() as QMUIBottomSheet
        // The picker's rows: "show images", "no images"; then the footer's confirm button.
        val list: View = sheet.rootView
        // Walks the sheet level by level: each step takes the children of the previous level's
        // ViewGroups, and the walk stops at a level with none. The first RecyclerView met in that
        // order is the picker's list.
        val rows = generateSequence(listOf<View>(list)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                .ifEmpty { null }
        }.flatten().filterIsInstance<RecyclerView>().first()
        // Position 1 is the second row, which the comment above names as no images.
        layOut(rows).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        sheet.findViewById<View>(R.id.btn_sure)!!.performClick()
        idle()

        // Mode 2: no images at all.
        assertFalse(webView.settings.loadsImagesAutomatically)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun clearTracesFromTheMenuRemovesTheCookies() {
        val activity = openPage()
        // The cookie is set and read back first, so its later absence comes from the clearing.
        CookieManager.getInstance().setCookie("https://example.com/", "a=b")
        assertEquals("a=b", CookieManager.getInstance().getCookie("https://example.com/"))

        tapMenuCell(activity, R.id.menu_id_clear_cache)
        val sheet = ShadowDialog.getLatestDialog() as CheckboxBottomSheet
        val rows: RecyclerView = sheet.findViewById(R.id.recycler_view)!!
        // Nothing ticked: the sheet stays open and asks for a choice.
        sheet.findViewById<View>(R.id.btn_sure)!!.performClick()
        assertEquals("请选择清理项", ShadowToast.getTextOfLatestToast())
        assertTrue(sheet.isShowing)

        layOut(rows)
        // Looks only at laid-out children for the checkbox labelled Cookie. first() throws if none
        // matches.
        val cookieRow = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<CheckBox>(R.id.checkbox) }
            .first { it.text == "Cookie" }
        cookieRow.performClick()
        sheet.findViewById<View>(R.id.btn_sure)!!.performClick()
        idle()

        // Confirming after the tick removes the cookie and closes the sheet with a toast.
        assertNull(CookieManager.getInstance().getCookie("https://example.com/"))
        assertEquals("已清除", ShadowToast.getTextOfLatestToast())
        assertFalse(sheet.isShowing)
    }
}
