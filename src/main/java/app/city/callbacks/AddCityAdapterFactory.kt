/*
 * Builds one of three results chosen by kind: a city list adapter or a hot city adapter, each with
 * an item click listener tied to the fragment, or, for any other kind, a restart of location
 * lookup that returns Unit. The list click handler uses kind 2 after location permission is
 * granted.
 */
package app.city.callbacks

import app.dialog.MultiTargetClickListener
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityAdapter
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityHotAdapter
import kotlin.jvm.internal.Lambda

class AddCityAdapterFactory(
    private val fragment: com.mivovex.android.rocketbrowser.ui.city.AddCityListFragment,
    private val kind: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val adapter = AddCityAdapter()
                adapter.setOnItemClickListener(MultiTargetClickListener(2, adapter, fragment))
                adapter
            }
            1 -> {
                val adapter = AddCityHotAdapter()
                adapter.setOnItemClickListener(MultiTargetClickListener(3, adapter, fragment))
                adapter
            }
            else -> {
                // The `!!` throws if the fragment's view binding has been cleared, so this branch
                // must run while the view exists.
                val binding = fragment.binding!!
                binding.tvNoLocationPermTip.visibility = android.view.View.GONE
                binding.tvRefreshLocation.text = "刷新定位"
                // A request still running is stopped before the new one starts.
                app.common.LocationManager.instance.stopLocation()
                app.common.LocationManager.instance.startLocation(fragment.requireContext(), fragment, true)
                Unit
            }
        }
    }
}
