/*
 * Watches accelerometer readings and runs a callback once, when both the overall acceleration and
 * the tilt angle pass their thresholds in the same reading.
 */
package app.splash

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * - angleThreshold 晃动时的倾斜角度阈值
 */
class ShakeListener(
    private val shakeThreshold: Int,
    private val angleThreshold: Int,
    private val onShake: () -> Unit
): SensorEventListener {

    /**
     * Latches after the first shake, so later readings never call onShake again.
     */
    private var isShaken = false

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        // Magnitude of the acceleration vector, gravity included; for example (3, 4, 0) gives 5.
        val acceleration = kotlin.math.sqrt((x * x + y * y + z * z).toDouble())

        // Angle of the x-y component in degrees, from -180 to 180; for example x=1, y=1 gives 45.
        val angle = Math.toDegrees(kotlin.math.atan2(y.toDouble(), x.toDouble())).toFloat()

        // fires only once per listener
        if (acceleration > shakeThreshold && kotlin.math.abs(angle) > angleThreshold) {
            if (!isShaken) {
                onShake()
                isShaken = true
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

}
