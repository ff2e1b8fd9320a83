/*
 * Feeds each list from the browser view model's baiduMarqueeFlow into BaiduMarqueeCollector, which
 * updates the fragment's marquee adapter.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * baiduMarqueeFlow 数据进入时更新 marquee 适配器。
 */
class BrowserFragmentCollector(private val fragment: BrowserFragment) {
    suspend fun collect() {
        val viewModel = (fragment).browserViewModel
        // Suspends for as long as the flow is active. A newer list cancels an update that is still
        // pending.
        viewModel.baiduMarqueeFlow.collectLatest {
            BaiduMarqueeCollector(fragment).collect(it)
        }
    }
}
