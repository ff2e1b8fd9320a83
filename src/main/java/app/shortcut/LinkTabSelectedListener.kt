/*
 * Scrolls the fragment's recycler view to the position of the newly selected tab, unless the
 * fragment has set ignoreTabSelection. That flag swallows exactly one selection and then clears
 * itself. Reselect and unselect events do nothing.
 */
package app.shortcut

import com.mivovex.android.rocketbrowser.ui.shortcut.LinkShortCutNewFragment
import com.google.android.material.tabs.TabLayout

class LinkTabSelectedListener(private val fragment: LinkShortCutNewFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // no op
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // no op
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab returns before the flag is read, so a pending ignoreTabSelection stays set.
        if (tab == null) {
            return
        }
        // A selection made by the fragment itself is skipped once.
        if (fragment.ignoreTabSelection) {
            fragment.ignoreTabSelection = false
            return
        }
        val binding = fragment.binding
        // The tab position is used directly as the list position; for example, selecting the third
        // tab scrolls to item 2.
        val index = binding.tabLayout.selectedTabPosition
        binding.recyclerView.scrollToPosition(index)
    }
}
