/*
 * Maps weather status codes to Chinese descriptions by a linear search over a fixed list of
 * WeatherType entries.
 */
package app.common

/**
 * 天气描述
 */
object WeatherDescriptions {
    private val weatherTypes = listOf(
        WeatherType("CLEAR_DAY", "晴"),
        WeatherType("CLEAR_NIGHT", "晴"),
        WeatherType("PARTLY_CLOUDY_DAY", "多云"),
        WeatherType("PARTLY_CLOUDY_NIGHT", "多云"),
        WeatherType("CLOUDY", "阴"),
        WeatherType("LIGHT_HAZE", "轻度雾霾"),
        WeatherType("MODERATE_HAZE", "中度雾霾"),
        WeatherType("HEAVY_HAZE", "重度雾霾"),
        WeatherType("LIGHT_RAIN", "小雨"),
        WeatherType("MODERATE_RAIN", "中雨"),
        WeatherType("HEAVY_RAIN", "大雨"),
        WeatherType("STORM_RAIN", "暴雨"),
        WeatherType("FOG", "雾"),
        WeatherType("LIGHT_SNOW", "小雪"),
        WeatherType("MODERATE_SNOW", "中雪"),
        WeatherType("HEAVY_SNOW", "大雪"),
        WeatherType("STORM_SNOW", "暴雪"),
        WeatherType("DUST", "浮尘"),
        WeatherType("WIND", "大风"),
        WeatherType("SAND", "沙尘")
    )

    fun describeWeather(status: String): String {
        // The comparison is exact and case-sensitive. A status that matches no entry's code,
        // including one that differs only in letter case, returns 未知天气.
        return weatherTypes.find { status == it.code }?.description ?: "未知天气"
    }
}
