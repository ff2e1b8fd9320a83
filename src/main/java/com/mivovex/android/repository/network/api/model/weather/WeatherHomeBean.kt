package com.mivovex.android.repository.network.api.model.weather

/**
 * Data of the home weather reply: the realtime part and the daily forecast list.
 */
data class WeatherHomeBean(val realtimeData: RealtimeData, val weatherDailyList: List<Any>?) {
    /**
     * Both fields are required by the type, unlike the nullable daily list beside it.
     */
    data class RealtimeData(val temperature: Int, val skycon: String)
}
