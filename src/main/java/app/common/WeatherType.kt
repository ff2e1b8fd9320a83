package app.common

/** A weather code of the server's skycon and its Chinese description. */
data class WeatherType(val code: String, val description: String)
