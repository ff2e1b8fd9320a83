/*
 * Pushes each list from the fragment's Baidu marquee flow into its marquee adapter, then signals
 * the adapter's data-changed listener.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

/**
 * baiduMarqueeFlow 数据收集器。
 */
class BaiduMarqueeCollector(private val fragment: BrowserFragment) {
    /**
     * If no listener is set, the new list is stored but nothing is told to redraw it.
     */
    suspend fun collect(items: List<Any?>) {
        val adapter = fragment.baiduMarqueeAdapter
        adapter.mDatas = items
        val listener = adapter.mOnDataChangedListener
        if (listener != null) {
            listener.onChanged()
        }
    }
}
