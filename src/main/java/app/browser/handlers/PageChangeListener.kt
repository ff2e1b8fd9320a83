package app.browser.handlers

import com.bumptech.glide.f
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

// Keeps a dots indicator in step with the paged grid.
// Mode 0 updates the fragment's own indicator; any other mode uses [target] as the indicator.
class PageChangeListener(
    private val target: Any?,
    private val listener: u8.f,
    private val mode: Int
) : s8.c {
    override fun a(i: Int) {
        listener.a(0f, i)
    }

    override fun b(i: Int) {
        when (mode) {
            0 -> {
                // Mode 0 requires a BrowserFragment target; any other type throws
                // ClassCastException.
                val fragment = target as BrowserFragment
                // Passes whether the count is above one, so a count of zero or one passes false.
                f.J(fragment.binding.dotIndicator, i > 1)
                fragment.binding.dotIndicator.c()
            }

            else -> {
                // The cast allows null, so a null target skips both calls instead of throwing.
                val indicator = target as DotsIndicator?
                if (indicator != null) {
                    f.J(indicator, i > 1)
                }
                indicator?.c()
            }
        }
    }
}
