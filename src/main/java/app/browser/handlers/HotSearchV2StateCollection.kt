/*
 * Runs hotSearchCollector each time the fragment reaches STARTED and cancels it when the fragment
 * drops below that state. It suspends until the lifecycle is destroyed.
 */
package app.browser.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.browser.HotSearchV2Fragment

suspend fun HotSearchV2Fragment.collectHotSearchState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        this@collectHotSearchState.hotSearchCollector(this)
    }
}
