/*
 * Collects the fragment's hot search flow only while the fragment is started, cancelling
 * collection on stop and starting it again on each start.
 */
package app.browser.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.browser.HotSearchFragment

suspend fun HotSearchLifecycleCollector(fragment: HotSearchFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectHotSearchByType(fragment)
    }
}
