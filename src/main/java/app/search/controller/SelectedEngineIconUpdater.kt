/*
 * Sets the search box's engine icon from the selected engine's id. Ids missing from engineIcons
 * fall back to the generic search icon, and a null engine leaves the current icon unchanged.
 */
package app.search.controller

import app.dialog.BottomSheetFactory
import model.SearchEngine
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import com.csxx.cbrowser.R

class SelectedEngineIconUpdater(private val fragment: SearchFragment) {
    suspend operator fun invoke(selectedEngine: SearchEngine?) {
        selectedEngine?.let {
            val engineIcons = BottomSheetFactory.engineIcons
            val iconRes = engineIcons.get(it.id, R.drawable.icon_search)
            fragment.binding.searchEngineIcon.setImageResource(iconRes)
        }
    }
}
