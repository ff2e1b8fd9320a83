package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.stx.xmarqueeview.XMarqueeView

class WeiboListCollector(private val fragment: BrowserFragment) {

    suspend fun emit(items: List<Any>) {
        val adapter = fragment.weiboMarqueeAdapter
        // The list is assigned before the listener call, so anything that call reads sees the new
        // items.
        adapter.mDatas = items
        // Notify the marquee view attached as the adapter's listener
        adapter.mOnDataChangedListener?.let { (it as XMarqueeView).onChanged() }
    }
}
