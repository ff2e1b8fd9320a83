/*
 * Adapts the fragment's PagerGridLayoutManager to DotsIndicator.Pager and reads the manager afresh
 * on each access. Adding a listener replaces the manager's single listener with a mode-0
 * PageChangeListener, which updates the fragment's dot indicator; removing sets it to null.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper

class PagerGridController(private val fragment: BrowserFragment) : DotsIndicator.Pager {
    private val pager get() = fragment.pagerGridLayoutManager
    /**
     * A negative page count is reported as zero.
     */
    override val count get() = maxOf(pager.pagerCount, 0)
    override val isNotEmpty get() = pager.getItemCount() > 0
    override val currentItem get() = pager.currentPagerIndex
    override fun setCurrentItem(i: Int, smoothScroll: Boolean) { pager.scrollToPagerIndex(i) }
    override fun addOnPageChangeListener(f: OnPageChangeListenerHelper) { pager.setPagerChangedListener(PageChangeListener(fragment, f, 0)) }
    override fun removeOnPageChangeListener() { pager.setPagerChangedListener(null) }
}
