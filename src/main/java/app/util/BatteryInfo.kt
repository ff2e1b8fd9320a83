package app.util

/** A battery snapshot: charging (or full), the plug type (BatteryManager.BATTERY_PLUGGED_*, -1 unknown) and the level in percent. */
data class BatteryInfo(
    val isCharging: Boolean,
    val chargingType: Int,
    val batteryPct: Double,
)
