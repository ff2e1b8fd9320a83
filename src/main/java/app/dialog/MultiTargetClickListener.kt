/*
 * Item click listener for several BaseQuickAdapter lists, chosen by kind; first and second hold
 * the adapter or callback and the screen that handles the click. Kind 0 maps a dark-mode sheet row
 * to a choice and closes the sheet. Kind 1 opens a hot-news link in the browser fragment. Kinds 2
 * and 3 select a city from the full or hot list. Any other kind posts a searched city's name on
 * the event bus, then starts a city search through the view model.
 */
package app.dialog

import android.view.View
import androidx.lifecycle.viewModelScope
import city.CityItem
import app.city.search.runCitySearch
import com.mivovex.android.rocketbrowser.dialog.DarkModeBottomSheet
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.browser.adapter.HomeHotNewsAdapter
import com.mivovex.android.rocketbrowser.ui.city.AddCityListFragment
import com.mivovex.android.rocketbrowser.ui.city.AddCityResultFragment
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityAdapter
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityHotAdapter
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityResultAdapter
import com.mivovex.android.rocketbrowser.ui.city.viewmodel.SearchCityViewModel
import functions.Callback
import com.chad.library.adapter.base.listener.OnItemClickListener
import model.HotSearch
import util.DensityUtils

class MultiTargetClickListener(
    val kind: Int,
    val first: Any,
    val second: Any
) : OnItemClickListener {
    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val callback = first as Callback
                val sheet = second as DarkModeBottomSheet
                callback.invoke(
                    when (position + 1) {
                        1 -> 0
                        2 -> 1
                        else -> 2
                    }
                )
                // The sheet closes only after the callback returns.
                sheet.dismiss()
            }
            1 -> {
                val adapter = first as HomeHotNewsAdapter
                val fragment = second as BrowserFragment
                // The row comes from the adapter held in first, not the adapter passed to the
                // click, and a position outside its data throws.
                val item = adapter.data[position] as HotSearch
                fragment.openUrl(item.url)
            }
            2 -> {
                val adapter = first as AddCityAdapter
                val fragment = second as AddCityListFragment
                // Kinds 2 and 3 differ only in the adapter type; both pass the city name to
                // selectCity.
                AddCityListFragment.selectCity(fragment, (adapter.data[position] as CityItem).name)
            }
            3 -> {
                val adapter = first as AddCityHotAdapter
                val fragment = second as AddCityListFragment
                AddCityListFragment.selectCity(fragment, (adapter.data[position] as CityItem).name)
            }
            else -> {
                val adapter = first as AddCityResultAdapter
                val fragment = second as AddCityResultFragment
                val item = adapter.data[position] as CityItem
                // The name is posted under key_city_result before the search is started.
                com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("key_city_result").post(item.name)
                // Reading the lazy value creates the view model on first access.
                val viewModel = fragment.viewModelLazy.value as SearchCityViewModel
                // runCitySearch is handed over with the view model's viewModelScope rather than a
                // fragment scope.
                DensityUtils.launch(viewModel.viewModelScope, null, 0, { runCitySearch(viewModel) }, 3)
            }
        }
    }
}
