/*
 * Renders a LocalSplashAd into a container. It inflates the splash layout and loads up to three
 * images. Countdown expiry, optional shake, image clicks and the skip button all feed one shared
 * SplashJumpAction, which also receives this renderer and the sensor reference. Last it notifies
 * the listener, attaches the view and starts the timer.
 */
package app.splash

import ad.manager.Ad
import ad.manager.AdListener
import ad.manager.FeedAdRendererContract
import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.csxx.cbrowser.R
import ui.setting.handlers.SplashJumpAction
import kotlin.jvm.internal.Ref
import app.ui.misc.ClickDispatcher

internal class LocalSplashRenderer(
    private val container: FrameLayout,
    internal val activity: Activity,
) : FeedAdRendererContract {


    /**
     * Looked up on first access, so a splash without shaking never touches the system service from
     * this class.
     */
    internal val sensorManager by lazy {
        container.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    internal var timer: CountDownTimer? = null

    override fun render(ad: Ad, renderCallback: AdListener) {
        // Any other Ad type throws ClassCastException.
        ad as LocalSplashAd
        // attachToRoot is false, so the container's layout params apply, but the view is added
        // only after everything is wired.
        val adView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_local_splash, container, false)

        val adBean = ad.adBean
        adView.run {
            val iv1 = findViewById<ImageView>(R.id.iv1)
            val iv2 = findViewById<ImageView>(R.id.iv2)
            val iv3 = findViewById<ImageView>(R.id.iv3)
            val tvSkip = findViewById<View>(R.id.tv_skip)

            // shared with the close action; set below once shaking is enabled
            val sensor = Ref.ObjectRef<SensorEventListener?>()
            // One action serves timeout, shake, image clicks and skip, and CallbackAction types 0
            // and 1 pass it false and true.
            val cb = SplashJumpAction(this@LocalSplashRenderer, sensor, renderCallback, ad, adBean)
            // When the countdown ends, the action is called with false.
            timer = SplashCountDownTimer(CallbackAction(cb, 0))

            //Shake
            if (adBean.isShakeEnabled){
                // A shake calls the action with true, and the bean's trigger and angle become the
                // acceleration and angle thresholds.
                sensor.element = ShakeListener(adBean.trigger,adBean.angle, CallbackAction(cb,1))
                sensorManager.registerListener(sensor.element, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
            }

            // A null URL leaves the image unset. The second and third images get click listeners
            // only when their URL is present.
            adBean.img1_url?.let { iv1.loadImage(it) }
            adBean.img2_url?.let {
                iv2.loadImage(it)
                iv2.setOnClickListener(SplashClickListener(renderCallback, ad, cb, 0))
            }

            adBean.img3_url?.let {
                iv3.loadImage(it)
                iv3.setOnClickListener(SplashClickListener(renderCallback, ad, cb, 1))
            }

            tvSkip.visibility = View.VISIBLE
            // Skip dispatches to the same action with code 6.
            tvSkip.setOnClickListener(ClickDispatcher(cb, 6))
            renderCallback.onAdReward(ad, 0, 0)
            container.addView(adView)
            // The timer starts only after the view is attached.
            timer?.start()
        }
    }

    companion object {

        /**
         * Empty paths are ignored. A path ending in .gif loads as an animated GIF and anything
         * else as a drawable, and the check is case-sensitive: "a.gif" animates but "a.GIF" does
         * not.
         */
        fun ImageView.loadImage(path: String) {
            if (path.isEmpty()) return
            if (path.endsWith(".gif")){
                Glide.with(this).asGif().load(path).into(this)
            }else {
                Glide.with(this)
                    .asDrawable().load(path).into(this)
            }
        }
    }
}
