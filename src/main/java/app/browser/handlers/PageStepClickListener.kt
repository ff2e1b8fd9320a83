/*
 * Handles a click by moving a pager. Kinds 0 and 1 treat the container as a ViewPager2 and jump to
 * the page after index without animation. Any other kind treats it as a DotsIndicator and scrolls
 * smoothly to page index.
 */
package app.browser.handlers

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class PageStepClickListener(private val container: ViewGroup, private val index: Int, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val mode = kind
        var target = index
        val group = container
        when (mode) {
            0 -> {
                val pager = (group as ViewPager2)
                // For example, index 2 selects page 3.
                pager.setCurrentItem(++target, false)
                return
            }
            1 -> {
                val pager = (group as ViewPager2)
                pager.setCurrentItem(++target, false)
                return
            }
            else -> {
                val indicator = group as DotsIndicator
                // Clicks do nothing when the dots are not clickable.
                if (indicator.dotsClickable) {
                    val pager = indicator.pager
                    // With no attached pager the count is taken as 0, so no page change happens.
                    // An index at or past the page count is also ignored.
                    if (target < (pager?.count ?: 0)) {
                        val currentPager = indicator.pager
                        checkNotNull(currentPager)
                        currentPager.setCurrentItem(target, true)
                    }
                }
                return
            }
        }
    }
}
