package app.city.callbacks

import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityAdapter
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityHotAdapter
import kotlin.jvm.internal.Lambda

/**
 * kinds 0 and 1 build a list adapter; any other kind restarts location and returns Unit.
 */
class AddCityAdapterFactory(
    private val fragment: com.mivovex.android.rocketbrowser.ui.city.AddCityListFragment,
    private val kind: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val adapter = AddCityAdapter()
                // The first argument of MultiTargetClickListener selects which fragment handler a
                // click reaches: 2 for the city list, 3 for hot cities.
                // MultiTargetClickListener 2 and 3 do these picks once it joins the build (its kinds 0
                // and 1 need the missing DarkModeBottomSheet and HomeHotNewsAdapter).
                adapter.setOnItemClickListener { _, _, position -> com.mivovex.android.rocketbrowser.ui.city.AddCityListFragment.selectCity(fragment, adapter.data[position].name) }
                adapter
            }
            1 -> {
                val adapter = AddCityHotAdapter()
                adapter.setOnItemClickListener { _, _, position -> com.mivovex.android.rocketbrowser.ui.city.AddCityListFragment.selectCity(fragment, adapter.data[position].name) }
                adapter
            }
            else -> {
                // Requires the fragment's view to exist; the !! throws after the view is
                // destroyed.
                val binding = fragment.binding!!
                binding.tvNoLocationPermTip.visibility = android.view.View.GONE
                binding.tvRefreshLocation.text = "刷新定位"
                app.common.LocationManager.instance.startLocation(fragment.requireContext(), fragment, true)
                // stopLocation runs directly after startLocation returns.
                app.common.LocationManager.instance.stopLocation()
                Unit
            }
        }
    }
}
