/*
 * Tab listener for the menu sheet that scrolls the paged menu content to the selected tab's
 * position; reselecting or unselecting a tab does nothing.
 */
package app.dialog

import com.mivovex.android.rocketbrowser.dialog.MenuBottomSheet
import com.google.android.material.tabs.TabLayout

internal class MenuTabSelectedListener(
    private val sheet: MenuBottomSheet
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val menuSheet = sheet
        // Posting defers the scroll to the content view's message queue instead of running it
        // inside the tab callback.
        menuSheet.binding.menuContent.post { menuSheet.pagerLayoutManager.scrollToPagerIndex(tab.position) }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }
}
