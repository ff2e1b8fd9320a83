/*
 * Handles two clicks in the city list fragment by kind. Kind 0 searches for the typed city unless
 * the text is empty or "--". Any other kind requests location permission and then restarts
 * location lookup through AddCityAdapterFactory kind 2.
 */
package app.city.callbacks

import app.permission.requestLocationPermission
import kotlin.jvm.internal.Lambda

class AddCityListClickHandler(
    private val fragment: com.mivovex.android.rocketbrowser.ui.city.AddCityListFragment,
    private val kind: Int
) : Lambda<Unit>(1), (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        when (kind) {
            0 -> {
                val binding = fragment.binding!!
                val keyword = binding.etSearch.text.toString()
                if (keyword.isNotEmpty() && keyword != "--") {
                    fragment.setSearchCity(keyword)
                }
            }
            else -> {
                fragment.requestLocationPermission { AddCityAdapterFactory(fragment, 2)() }
            }
        }
    }
}
