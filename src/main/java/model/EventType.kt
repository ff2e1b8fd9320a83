package model

/** An ad event as the ad report API numbers it. */
enum class EventType(val value: Int) {
    /**
     * value is the number sent to the report API.
     */
    AdShowed(1),
}
