/*
 * Tears down a local splash ad and then may follow its link. Each call cancels and clears the
 * renderer's timer, unregisters and clears the shared sensor listener reference, and reports the
 * ad closed to the listener before any jump.
 */
package ui.setting.handlers

import android.hardware.SensorEventListener
import android.hardware.SensorManager
import ad.manager.AdListener
import app.splash.LocalSplashAd
import app.splash.LocalSplashRenderer
import com.hncj.android.ad.repository.model.SplashBean
import util.DensityUtils
import kotlin.jvm.internal.Ref

internal class SplashJumpAction(
    private val renderer: LocalSplashRenderer,
    private val sensorListenerRef: Ref.ObjectRef<SensorEventListener?>,
    private val listener: AdListener,
    private val splashAd: LocalSplashAd,
    private val bean: SplashBean
) : (Any) -> Unit {
    override fun invoke(shouldJump: Any) {
        renderer.timer?.cancel()
        renderer.timer = null
        sensorListenerRef.element?.let { renderer.sensorManager.unregisterListener(it) }
        // Clearing the shared reference makes a repeated call skip the unregister step.
        sensorListenerRef.element = null
        listener.onAdClose(splashAd)
        // Jumps only when the argument is exactly Boolean true and the bean has a non-empty jump
        // URL.
        if (shouldJump == true && bean.jump_url?.isNotEmpty() == true) {
            DensityUtils.jump(renderer.activity, bean.jump_type ?: "", bean.jump_url ?: "")
        }
    }
}
