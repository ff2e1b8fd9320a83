/*
 * Sends the home weather request, packing the city id and coordinates given at construction into a
 * parameter map.
 */
package login

import com.mivovex.android.repository.network.api.ApiResponse

class HomeWeatherCall(
    private val cityId: String,
    private val lon: String,
    private val lat: String,
    private val repository: LoginRepository
) {
    suspend operator fun invoke(): ApiResponse<*> {
        // The three values are passed as given, with no checks, so empty strings go through
        // unchanged.
        val params = HashMap<String, String>()
        params["cityId"] = cityId
        params["lon"] = lon
        params["lat"] = lat
        return repository.loginService.getHomeWeatherInfo(params)
    }
}
