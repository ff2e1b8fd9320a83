package com.mivovex.android.rocketbrowser.ui.setting

import apiserver.ApiServerTest

import android.view.View
import android.webkit.CookieManager
import app.browser.store.HistoryRepositoryImpl
import app.data.dao.insertHistory
import com.mivovex.android.repository.db.CacheDatabase
import com.mivovex.android.rocketbrowser.dialog.CheckboxBottomSheet
import entity.BrowseHistory
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import app.browser.store.BrowserSettingsStore
import app.browser.store.UserAgentRepositoryImpl
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.dialog.FontSizeBottomSheet
import com.mivovex.android.rocketbrowser.dialog.UaBottomSheet
import com.mivovex.android.rocketbrowser.ui.SimpleBrowserActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings list opens its pages. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : ApiServerTest() {
    /**
     * Creates and resumes a new SettingActivity; each test builds its own.
     */
    private fun open(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun rowsOpenTheirPages() {
        val activity = open()
        activity.binding.itemUserAgreement.performClick()
        // nextStartedActivity consumes the intent it returns, so each click below is matched with
        // the intent it started.
        val agreement = shadowOf(activity).nextStartedActivity
        assertEquals(SimpleBrowserActivity::class.java.name, agreement.component!!.className)
        // The page URL is built on the local base address with appClient=android appended, and the
        // title travels as an extra.
        assertEquals("http://127.0.0.1:18080/agreement?appClient=android", agreement.getStringExtra("url"))
        assertEquals("用户协议", agreement.getStringExtra("title"))
        activity.binding.itemPrivacy.performClick()
        assertEquals("http://127.0.0.1:18080/privacy?appClient=android", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        activity.binding.itemBrowserSetting.performClick()
        assertEquals(WebSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.itemAboutUs.performClick()
        assertEquals(AboutUsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.itemFeedback.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun fontSizeAndUserAgentPickedHereReachTheStore() {
        val store = GlobalContext.get().get<BrowserSettingsStore>()
        val agents = GlobalContext.get().get<UserAgentRepositoryImpl>()
        // Fixed starting values, font 100 and agent 1, make the outcomes below predictable.
        runBlocking {
            store.setFontSize(100)
            agents.setPreferredAgent(1)
        }
        val activity = open()
        activity.binding.itemFontSize.performClick()
        idle()
        val fontSheet = ShadowDialog.getLatestDialog() as FontSizeBottomSheet
        // One press of increase takes 100 to 120, read straight from the DataStore key.
        fontSheet.binding.btnFontIncrease.performClick()
        idle()
        assertEquals(120, runBlocking { store.dataStore.data.first()[BrowserSettingsStore.FONT_SIZE_KEY] })
        // Dismissed so the next getLatestDialog returns the user-agent sheet.
        fontSheet.dismiss()

        activity.binding.itemUa.performClick()
        idle()
        val uaSheet = ShadowDialog.getLatestDialog() as UaBottomSheet
        val list = uaSheet.findViewById<RecyclerView>(R.id.rcv_view)!!
        // Exact specs and a layout pass bind the rows before a holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Adapter position 1 is the agent whose id is 2, as the stored preference checked below
        // shows.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        uaSheet.findViewById<View>(R.id.btn_sure)!!.performClick()
        idle()
        // The toast names the agent just confirmed.
        assertEquals("UA已切换到【电脑】", ShadowToast.getTextOfLatestToast())
        assertEquals(2, runBlocking { agents.dao.observePreferred().first()!!.id })
    }

    @Test
    fun clearDataRowClearsTheTickedData() {
        // The start-up seeding writes first; the history row goes in after it.
        val db = GlobalContext.get().get<CacheDatabase>()
        // Polls up to 100 times, 100 ms apart, until the place table has rows, which marks the
        // seeding as done; if it never fills, the test carries on without failing.
        repeat(100) { if (runBlocking { db.placeDao().isEmpty() }) Thread.sleep(100) }
        val dao = GlobalContext.get().get<HistoryRepositoryImpl>().getHistoryDao()
        val url = "https://example.com/setting"
        // The check below looks for this URL, and a cookie is set for the same site.
        runBlocking { dao.insertHistory(BrowseHistory(9, "Setting", url = url)) }
        CookieManager.getInstance().setCookie("https://example.com", "a=1")

        val activity = open()
        activity.binding.itemClearData.performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog() as CheckboxBottomSheet
        // With nothing ticked, confirm is refused with a prompt toast.
        sheet.findViewById<View>(R.id.btn_sure)!!.performClick()
        assertEquals("请选择清理项", ShadowToast.getTextOfLatestToast())
        val list = sheet.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // browsing history
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // cookies
        sheet.findViewById<View>(R.id.btn_sure)!!.performClick()
        // The deletion may finish after the click, so the history is re-read up to 30 times with
        // an idle before each read, passing once the inserted URL is gone.
        assertTrue(generateSequence { idle(); runBlocking { dao.queryHistories().first() } }.take(30).any { rows -> rows.none { it.url == url } })
        assertNull(CookieManager.getInstance().getCookie("https://example.com"))
        assertEquals("已清除", ShadowToast.getTextOfLatestToast())
        // A successful clear closes the sheet.
        assertFalse(sheet.isShowing)
    }
}
