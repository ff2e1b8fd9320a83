/*
 * Passes every shortCutData emission to loadShortCutList, which rebuilds the tabs and the list
 * from it.
 */
package app.shortcut

import com.mivovex.android.rocketbrowser.ui.shortcut.LinkShortCutNewFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun LinkShortCutNewFragment.collectShortCutList() {
    viewModel.shortCutData.collectLatest {
        loadShortCutList(it)
    }
}
