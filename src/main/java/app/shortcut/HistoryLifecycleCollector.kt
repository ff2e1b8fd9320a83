/*
 * Each time the fragment reaches STARTED, starts a new HistoryStateCollector; its collection is
 * cancelled when the fragment stops and started again on the next start.
 */
package app.shortcut

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.shortcut.HistoryShortCutFragment

class HistoryLifecycleCollector(private val fragment: HistoryShortCutFragment) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            HistoryStateCollector(fragment).invoke()
        }
    }
}
