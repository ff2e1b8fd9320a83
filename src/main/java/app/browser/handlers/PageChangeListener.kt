package app.browser.handlers

import util.ViewUtils
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper

// Keeps a dots indicator in step with the paged grid.
// Mode 0 updates the fragment's own indicator; any other mode uses [target] as the indicator.
class PageChangeListener(
    private val target: Any?,
    private val listener: OnPageChangeListenerHelper,
    private val mode: Int
) : PagerGridLayoutManager.PagerChangedListener {
    override fun onPagerIndexSelected(prePagerIndex: Int, i: Int) {
        listener.onPageScrolled(i, 0f)
    }

    override fun onPagerCountChanged(i: Int) {
        when (mode) {
            0 -> {
                // Mode 0 requires a BrowserFragment target; any other type throws
                // ClassCastException.
                val fragment = target as BrowserFragment
                // Passes whether the count is above one, so a count of zero or one passes false.
                ViewUtils.setVisible(fragment.binding.dotIndicator, i > 1)
                fragment.binding.dotIndicator.refreshDots()
            }

            else -> {
                // The cast allows null, so a null target skips both calls instead of throwing.
                val indicator = target as DotsIndicator?
                if (indicator != null) {
                    ViewUtils.setVisible(indicator, i > 1)
                }
                indicator?.refreshDots()
            }
        }
    }
}
