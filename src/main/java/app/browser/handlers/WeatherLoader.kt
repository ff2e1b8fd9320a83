/*
 * Fetches home weather for a city, district and area code through the login repository. On success
 * it writes the temperature into the fragment's weather text view and chooses a weather icon. The
 * icon comes from the Chinese description WeatherDescriptions gives for the skycon value. A failed
 * or non-success result leaves the views untouched, and a view missing from the layout is skipped.
 */
package app.browser.handlers

import android.widget.ImageView
import android.widget.TextView
import com.mivovex.android.repository.network.Result
import com.mivovex.android.repository.network.api.model.weather.WeatherHomeBean
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.csxx.cbrowser.R
import app.di.ModuleConfigurator
import app.common.WeatherDescriptions
import login.HomeWeatherCall
import com.mivovex.android.repository.network.api.ApiResponse

/**
 * 天气数据加载逻辑。
 * 获取后根据 skycon 描述更新天气图标和温度。
 */
class WeatherLoader(
    private val fragment: BrowserFragment,
    private val cityName: String,
    private val districtName: String,
    private val areaCode: String,
) {
    suspend fun load() {
        val repository = fragment.loginRepository
        // asResult gets three things: the call that builds the request, an empty second lambda,
        // and the mapper that turns the response into a WeatherHomeBean.
        val response = repository.resultTransformer.asResult(
            { HomeWeatherCall(cityName, districtName, areaCode, repository)() as ApiResponse<Any?> },
            {},
            ModuleConfigurator.weatherHomeBeanMapper,
        )
        // Any result other than Result.Success ends the method with no UI change.
        if (response is Result.Success) {
            // The mapped data is cast here, so data of another type would throw a
            // ClassCastException.
            val data = response.data as WeatherHomeBean
            val realtime = data.realtimeData
            val list = data.weatherDailyList
            val binding = fragment.binding
            val tvTemp = binding.root.findViewById<TextView>(R.id.tv_weather_temperature)
            if (tvTemp != null) {
                // The temperature is shown as its plain toString form, with no unit added.
                tvTemp.text = realtime.temperature.toString()
            }
            // The keywords are tried in a fixed order: 晴, 阴, 雨, 雪, 多云, 雷. The first match wins.
            // For example, a description such as 雷阵雨 would get the rain icon, because 雨 is checked
            // before 雷. A description matching none of them keeps the current icon.
            if (WeatherDescriptions.describeWeather(realtime.skycon).contains("晴")) {
                val ivView = binding.root.findViewById<ImageView>(R.id.iv_weather)
                if (ivView != null) {
                    ivView.setImageResource(R.drawable.ic_weather_qing)
                }
            } else if (WeatherDescriptions.describeWeather(realtime.skycon).contains("阴")) {
                val ivView = binding.root.findViewById<ImageView>(R.id.iv_weather)
                if (ivView != null) {
                    ivView.setImageResource(R.drawable.ic_weather_yin)
                }
            } else if (WeatherDescriptions.describeWeather(realtime.skycon).contains("雨")) {
                val ivView = binding.root.findViewById<ImageView>(R.id.iv_weather)
                if (ivView != null) {
                    ivView.setImageResource(R.drawable.ic_weather_yu)
                }
            } else if (WeatherDescriptions.describeWeather(realtime.skycon).contains("雪")) {
                val ivView = binding.root.findViewById<ImageView>(R.id.iv_weather)
                if (ivView != null) {
                    ivView.setImageResource(R.drawable.ic_weather_xue)
                }
            } else if (WeatherDescriptions.describeWeather(realtime.skycon).contains("多云")) {
                val ivView = binding.root.findViewById<ImageView>(R.id.iv_weather)
                if (ivView != null) {
                    ivView.setImageResource(R.drawable.ic_weather_duoyun)
                }
            } else if (WeatherDescriptions.describeWeather(realtime.skycon).contains("雷")) {
                val ivView = binding.root.findViewById<ImageView>(R.id.iv_weather)
                if (ivView != null) {
                    ivView.setImageResource(R.drawable.ic_weather_lei)
                }
            }
        }
    }
}
