/*
 * Shows a location name in the fragment's weather label, then starts a weather load for the given
 * query and coordinates.
 */
package app.browser.handlers

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.csxx.cbrowser.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WeatherLocationUpdater(
    private val fragment: BrowserFragment,
    private val locationName: String,
    private val query: String,
    private val latitude: Double,
    private val longitude: Double
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.binding
        // If the root view has no tv_weather_location view, the label is left alone and the load
        // still starts.
        binding.root.findViewById<TextView>(R.id.tv_weather_location)?.text = locationName
        // The load runs in its own coroutine, so invoke returns at once; the coordinates pass as
        // text, for example 51.5 becomes "51.5".
        fragment.lifecycleScope.launch { WeatherLoader(fragment, query, latitude.toString(), longitude.toString()).load() }
    }
}
