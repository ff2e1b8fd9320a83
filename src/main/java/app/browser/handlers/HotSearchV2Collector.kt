/*
 * Runs the HotSearchV2 refresh loop on the IO dispatcher.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchV2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程上运行 HotSearchV2 fragment 的刷新循环。
 */
class HotSearchV2Collector(private val fragment: HotSearchV2Fragment) {
    suspend fun collect() {
        val dispatcher = Dispatchers.IO
        // The refresher loops forever, so this returns only when the calling coroutine is
        // cancelled.
        withContext(dispatcher) {
            HotSearchV2Refresher(fragment).refresh()
        }
    }
}
