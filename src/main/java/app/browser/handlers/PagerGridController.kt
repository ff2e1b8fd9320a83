package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

class PagerGridController(private val fragment: BrowserFragment) : u8.b {
    private val pager get() = fragment.pagerGridLayoutManager
    /**
     * Clamped so a negative value is reported as zero.
     */
    override fun getCount() = maxOf(pager.g, 0)
    override fun d() = pager.getItemCount() > 0
    override fun a() = pager.h
    override fun b(i: Int) { pager.s(i) }
    /**
     * Mode 0 makes the listener update this fragment's own dots indicator.
     */
    override fun c(f: u8.f) { pager.t = PageChangeListener(fragment, f, 0) }
    /**
     * Clearing the listener stops indicator updates for this pager.
     */
    override fun e() { pager.t = null }
}
