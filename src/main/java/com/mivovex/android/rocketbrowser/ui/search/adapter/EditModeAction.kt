/*
 * Click handler that hides the keyboard, expands the history section and shows an indefinite
 * snackbar whose action is a ClickDispatcher bound to the fragment.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.view.View
import callback.SearchAdapterCallback
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import com.csxx.cbrowser.R
import com.google.android.material.snackbar.Snackbar
import app.ui.misc.ClickDispatcher
import app.ui.util.KeyboardUtils

class EditModeAction(
    val fragment: SearchAdapterCallback
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val searchFragment = fragment as SearchFragment
        KeyboardUtils.hideKeyboard(searchFragment.binding.searchInput)
        searchFragment.searchHistorySectionAdapter.setExpanded(true)
        // context!! throws if the fragment is no longer attached when the click arrives.
        val snackbar = Snackbar.make(
            searchFragment.binding.snackbarContainer,
            "已进入编辑模式，可点击图标右上角的图标进行删除",
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction("退出编辑", ClickDispatcher(searchFragment, 2))
            .setTextColor(searchFragment.context!!.getColor(R.color.white))
            .setActionTextColor(searchFragment.context!!.getColor(R.color.transparentWhite60))
        // LENGTH_INDEFINITE keeps the snackbar up until something dismisses it, and storing it on
        // the fragment gives other code a handle to do that.
        searchFragment.editModeSnackbar = snackbar
        snackbar.show()
    }
}
