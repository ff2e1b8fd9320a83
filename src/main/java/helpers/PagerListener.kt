package helpers

import app.dialog.MenuBuilder
import com.mivovex.android.rocketbrowser.dialog.MenuBottomSheet
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager

/** Keeps the menu sheet's tab row in step with its grid's pages: one tab per page, the current one selected. */
class PagerListener(
    private val sheet: MenuBottomSheet,
    private val builder: MenuBuilder
) : PagerGridLayoutManager.PagerChangedListener {
    override fun onPagerCountChanged(pagerCount: Int) {
        val tabLayout = sheet.binding.tabLayout
        // Rebuilding on every count change keeps exactly one tab per page.
        tabLayout.removeAllTabs()
        repeat(pagerCount) { tabLayout.addTab(tabLayout.newTab()) }
    }

    override fun onPagerIndexSelected(prePagerIndex: Int, currentPagerIndex: Int) {
        // An index past the tab count gives null and selects nothing.
        sheet.binding.tabLayout.getTabAt(currentPagerIndex)?.select()
    }
}
