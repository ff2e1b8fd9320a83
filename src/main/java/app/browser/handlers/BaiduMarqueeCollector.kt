package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.stx.xmarqueeview.XMarqueeView

/**
 * baiduMarqueeFlow 数据收集器。
 */
class BaiduMarqueeCollector(private val fragment: BrowserFragment) {
    /**
     * Replaces the adapter's items, then refreshes the marquee view only if one is attached.
     */
    suspend fun collect(items: List<Any?>) {
        val list = items
        val adapter = fragment.baiduMarqueeAdapter
        adapter.mDatas = list
        val view2 = adapter.mOnDataChangedListener
        if (view2 != null) {
            (view2 as XMarqueeView).onChanged()
        }
    }
}
