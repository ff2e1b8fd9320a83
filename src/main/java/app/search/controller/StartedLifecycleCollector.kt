/*
 * Runs observeSearchState whenever the fragment is at least STARTED, cancels it when the fragment
 * stops, and suspends until it is destroyed.
 */
package app.search.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment

suspend fun StartedLifecycleCollector(fragment: SearchFragment) {
    val state = Lifecycle.State.STARTED
    fragment.repeatOnLifecycle(state) { observeSearchState(fragment) }
}
