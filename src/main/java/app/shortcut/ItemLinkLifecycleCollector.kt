/*
 * Each time the fragment reaches STARTED, starts a new ItemLinkStateCollector; that collection is
 * cancelled when the fragment stops and restarts on the next start.
 */
package app.shortcut

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.shortcut.ItemLinkShortCutFragment

class ItemLinkLifecycleCollector(private val fragment: ItemLinkShortCutFragment) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ItemLinkStateCollector(fragment).invoke()
        }
    }
}
