package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.stx.xmarqueeview.XMarqueeView

/**
 * toutiaoMarqueeFlow 数据收集器。
 */
class ToutiaoMarqueeCollector(private val fragment: BrowserFragment) {
    /**
     * Replaces the Toutiao adapter's items, then refreshes the marquee view only if one is
     * attached.
     */
    suspend fun collect(items: List<Any?>) {
        val list = items
        val adapter = fragment.toutiaoMarqueeAdapter
        adapter.mDatas = list
        val view2 = adapter.mOnDataChangedListener
        if (view2 != null) {
            (view2 as XMarqueeView).onChanged()
        }
    }
}
