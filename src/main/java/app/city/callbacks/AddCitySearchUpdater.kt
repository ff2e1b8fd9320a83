package app.city.callbacks

import com.mivovex.android.rocketbrowser.ui.city.AddCityActivity

/** A city was picked (posted on "key_city_result", then searchFlow): the add-city screen closes. */
class AddCitySearchUpdater(private val activity: AddCityActivity) : suspend (String) -> Unit {
    /**
     * Any emitted value, even an empty one, closes the screen.
     */
    override suspend fun invoke(value: String) {
        activity.finish()
    }
}
