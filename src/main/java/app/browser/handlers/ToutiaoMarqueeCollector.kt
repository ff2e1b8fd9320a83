/*
 * Pushes each list from the fragment's Toutiao marquee flow into its marquee adapter, then signals
 * the adapter's data-changed listener.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

/**
 * toutiaoMarqueeFlow 数据收集器。
 */
class ToutiaoMarqueeCollector(private val fragment: BrowserFragment) {
    /**
     * If no listener is set, the new list is stored but nothing is told to redraw it.
     */
    suspend fun collect(items: List<Any?>) {
        val adapter = fragment.toutiaoMarqueeAdapter
        adapter.mDatas = items
        val listener = adapter.mOnDataChangedListener
        if (listener != null) {
            listener.onChanged()
        }
    }
}
