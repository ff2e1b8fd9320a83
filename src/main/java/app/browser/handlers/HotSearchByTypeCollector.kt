/*
 * Chooses one hot search flow from the view model by the fragment's type and passes every emitted
 * value to applyPlaceholderInfo.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun collectHotSearchByType(fragment: HotSearchFragment) {
    val vm = fragment.browserViewModel
    // the fragment's type picks which hot search list is shown
    val flow = when(fragment.type) {
        // Any type other than 1, 2, 5 or 10 uses defaultHotSearch.
        1 -> vm.typeOneHotSearch
        2 -> vm.typeTwoHotSearch
        5 -> vm.typeFiveHotSearch
        10 -> vm.typeTenHotSearch
        else -> vm.defaultHotSearch
    }
    flow.collectLatest { fragment.applyPlaceholderInfo(it) }
}
