/*
 * Runs collectFlows each time the fragment reaches STARTED and cancels it when the fragment drops
 * below that state.
 */
package app.shortcut

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.shortcut.LinkShortCutNewFragment

suspend fun LinkShortCutNewFragment.collectOnStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFlows()
    }
}
