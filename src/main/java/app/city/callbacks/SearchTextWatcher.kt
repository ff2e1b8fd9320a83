/*
 * One text watcher serves several screens, and kind picks both the target's type and the reaction.
 * After an edit, kind 0 shows the clear button while the add-city box has text, kind 4 passes the
 * text to the shortcut fragment, and any other unlisted kind shows the characters left. During an
 * edit, kinds 1 and 2 emit the keyword into the favorites or history view model, and kind 3
 * refreshes the search.
 */
package app.city.callbacks

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.viewModelScope
import app.favorites.EmitFavoriteAction
import app.favorites.EmitKeywordAction
import com.mivovex.android.rocketbrowser.ui.shortcut.LinkShortCutNewFragment
import kotlinx.coroutines.launch

class SearchTextWatcher(
    private val target: Any,
    private val kind: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val activity = target as com.mivovex.android.rocketbrowser.ui.city.AddCityActivity
                val binding = activity.mDataBinding
                binding.ivClear.visibility = if (s.toString().isNotEmpty()) {
                    android.view.View.VISIBLE
                } else {
                    android.view.View.GONE
                }
            }
            1, 2, 3 -> Unit
            4 -> {
                val fragment = target as LinkShortCutNewFragment
                fragment.onInputChanged(s.toString())
            }
            else -> {
                // Shows the characters left out of 50: typing 12 gives 38, and going over 50 shows
                // a negative number. Null text leaves the label unchanged.
                s?.let { (target as android.widget.TextView).text = (50 - it.length).toString() }
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0, 4 -> Unit
            1 -> {
                val fragment = target as com.mivovex.android.rocketbrowser.ui.favorites.FavoritesFragment
                // count is the number of characters this edit inserted, not the field length, so a
                // pure deletion hides the cancel button even while text remains.
                util.ViewUtils.setVisible(fragment.binding.btnCancelSearch, count > 0)
                val viewModel = fragment.viewModel
                // The keyword is read from the field instead of s, and a null text passes a null
                // keyword to the action.
                val keyword = fragment.binding.etSearch.text?.toString()
                viewModel.viewModelScope.launch(block = EmitFavoriteAction(viewModel, keyword))
            }
            2 -> {
                val fragment = target as com.mivovex.android.rocketbrowser.ui.favorites.HistoryFragment
                util.ViewUtils.setVisible(fragment.binding.btnCancelSearch, count > 0)
                val viewModel = fragment.viewModel
                val keyword = fragment.binding.etSearch.text?.toString()
                viewModel.viewModelScope.launch(block = EmitKeywordAction(viewModel, keyword))
            }
            3 -> {
                val fragment = target as com.mivovex.android.rocketbrowser.ui.search.SearchFragment
                fragment.refreshSearch()
            }
        }
    }
}
