package model

/** Where an ad showed, as the ad report API names the position (guess: the server's codes are unknown). */
enum class AdPosition(val value: String) {
    /**
     * value is the string sent to the report API.
     */
    Splash("splash"),
    ReSplash("reSplash"),
}
