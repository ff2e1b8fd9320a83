/*
 * Runs HotSearchK2Block each time the fragment reaches STARTED and cancels it when the fragment
 * drops below that state.
 */
package app.browser.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.browser.HotSearchK2Fragment

/**
 * HotSearchK2 fragment 的热搜数据收集器。
 */
class HotSearchK2Collector(private val fragment: HotSearchK2Fragment) {
    suspend fun collect() {
        // Suspends until the lifecycle is destroyed, restarting the block on every start.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            HotSearchK2Block(fragment).invoke(this)
        }
    }
}
