/*
 * Handles clicks on the add-city screen by kind: 0 closes the activity, 1 searches for the typed
 * text, and any other kind clears the search box. Empty text only hides the results. Otherwise the
 * results are shown, a SearchCityAction runs in the view model's scope on the IO dispatcher, and
 * the soft keyboard is hidden.
 */
package app.city.callbacks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import app.city.actions.SearchCityAction
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddCityClickHandler(
    private val activity: com.mivovex.android.rocketbrowser.ui.city.AddCityActivity,
    private val kind: Int
) : Lambda<Unit>(1), (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        when (kind) {
            0 -> activity.finish()
            1 -> {
                val keyword = activity.mDataBinding.etSearch.text.toString()
                if (keyword.isEmpty()) {
                    activity.showSearchResult(false)
                } else {
                    activity.showSearchResult(true)
                    val viewModel = activity.viewModel.value
                    // `launch` returns at once, so the keyboard is hidden without waiting for the
                    // search, and the job ends when the view model's scope is cancelled.
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = SearchCityAction(keyword, viewModel))
                    // Hide the soft keyboard once the search has started
                    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (manager.isActive) {
                        val windowToken = activity.window.decorView.windowToken
                        // A decor view that is not attached to a window has no token, and then the
                        // keyboard is left as it is.
                        if (windowToken != null) {
                            manager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }
                }
            }
            else -> {
                val binding = activity.mDataBinding
                binding.etSearch.setText(null)
            }
        }
    }
}
