/*
 * Tests the tab switcher preview of BrowserActivity: adding, switching, closing and clearing tabs,
 * the incognito toggle and the card layout style. openPreview taps the switcher, takes the
 * TabPreviewFragment from the full-screen container and lays out its RecyclerView at 1080 by 1920
 * pixels, so card view holders exist for clicks. Results are read from the activity's tab view
 * model, the fragment manager, BrowserSettingsStore and SettingsStore.
 */
package com.mivovex.android.rocketbrowser.ui.browser

import android.view.View
import android.widget.TextView
import apiserver.AppTest
import app.common.SettingsStore
import com.csxx.cbrowser.R
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TabPreviewTest : AppTest() {
    override val idleSeconds = 0L

    private fun openPreview(activity: BrowserActivity): TabPreviewFragment {
        activity.binding.tabSwitcher.performClick()
        idle()
        // The cast fails if the switcher placed any other fragment in the container.
        val preview = activity.supportFragmentManager.findFragmentById(R.id.full_fragment_container) as TabPreviewFragment
        val list = preview.previewBinding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return preview
    }

    /**
     * Throws if the position has no laid-out view holder, so openPreview must have run its layout
     * first.
     */
    private fun card(preview: TabPreviewFragment, position: Int): View =
        preview.previewBinding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun newTabSwitchAndCloseInThePreview() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        idle()
        val model = activity.tabViewModel()
        // A freshly built activity holds exactly one tab.
        assertEquals(1, model.tabs.size)

        // New tab: a second tab is added and shown, and the preview closes.
        openPreview(activity).previewBinding.btnAdd.performClick()
        idle()
        assertEquals(2, model.tabs.size)
        // The new tab becomes current at index 1, and adding it also closes the preview.
        assertEquals(1, model.currentIndex)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.full_fragment_container))

        // Both tabs are listed, the current one selected; a click on the first card switches to it.
        val preview = openPreview(activity)
        assertEquals(2, preview.tabPreviewAdapter.itemCount)
        assertTrue(card(preview, 1).isSelected)
        card(preview, 0).performClick()
        idle()
        assertEquals(0, model.currentIndex)
        // The tab switched to is the visible one.
        assertTrue(model.tabs[0].isVisible)

        // The close button of the second card closes that tab.
        card(preview, 1).findViewById<View>(R.id.btn_close).performClick()
        idle()
        // Closing the second, non-current tab leaves index 0 current, and the adapter shrinks
        // along with the model.
        assertEquals(1, model.tabs.size)
        assertEquals(1, preview.tabPreviewAdapter.itemCount)

        // Done leaves the preview on the selected tab.
        preview.previewBinding.btnDone.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.full_fragment_container))
        assertEquals(0, model.currentIndex)
    }

    @Test
    fun clearAllLeavesOneBlankTab() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        idle()
        // Adds a second tab with an empty URL, so clearing has more than one tab to remove.
        activity.addTab("")
        val first = activity.tabViewModel().tabs[0]
        openPreview(activity).previewBinding.btnClear.performClick()
        idle()
        val tabs = activity.tabViewModel().tabs
        assertEquals(1, tabs.size)
        // A reference check: the single remaining tab is a new object, not the old first tab kept
        // in place.
        assertTrue(tabs[0] !== first)
    }

    @Test
    fun incognitoIsStoredAndShown() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        val store = org.koin.core.context.GlobalContext.get().get<app.browser.store.BrowserSettingsStore>()
        // The settings DataStore lives on across tests in this JVM: start from incognito off.
        kotlinx.coroutines.runBlocking { store.setPrivacyMode(false) }
        idle()
        val preview = openPreview(activity)
        preview.previewBinding.cbPrivacy.performClick()
        // The store writes on another thread; the preview follows once it has.
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 seconds. The same deadline also bounds the wait for the stored value
        // below.
        while (preview.previewBinding.privacyBackground.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(View.VISIBLE, preview.previewBinding.privacyBackground.visibility)
        assertTrue(preview.previewBinding.cbPrivacy.isChecked)
        // Reads the persisted flag straight from the DataStore. A missing key counts as not
        // stored.
        val stored = { kotlinx.coroutines.runBlocking { store.dataStore.data.first()[app.browser.store.BrowserSettingsStore.PRIVACY_MODE_KEY] } == true }
        while (!stored() && System.currentTimeMillis() < end) idle()
        assertTrue(stored())
    }

    @Test
    fun itemStyleIsSavedAndApplied() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        idle()
        val preview = openPreview(activity)
        preview.previewBinding.btnStyle.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Picking option_3 should close the dialog and produce style value 2, both in
        // SettingsStore under the preview's itemStyleKey and in the adapter's layoutMode.
        dialog.findViewById<TextView>(R.id.option_3).performClick()
        idle()
        assertTrue(!dialog.isShowing)
        assertEquals(2, SettingsStore.get(1, preview.itemStyleKey))
        assertEquals(2, preview.tabPreviewAdapter.layoutMode)
    }
}
