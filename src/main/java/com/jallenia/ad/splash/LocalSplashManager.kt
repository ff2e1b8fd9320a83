/*
 * Shows a local three-image splash ad: startSplash asks the server for one random splash, caches
 * its images through Glide, then renders them on the main thread. renderAd shares one local flag
 * among the tap, shake, skip and countdown handlers, so the finish callback is invoked at most
 * once from those paths. The accelerometer listener is registered only for shake-enabled ads and
 * is unregistered on shake, skip, countdown end or cancellation. countDownCoroutines is a public
 * helper that drives the five-second auto-close, with its ticks and finish callback delivered on
 * the main thread.
 */
package com.jallenia.ad.splash

import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jallenia.ad.R
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.config.LocalAdConfig
import com.jallenia.ad.config.LocalAdType
import com.jallenia.ad.localfeed.JumpHelper
import com.jallenia.ad.net.SplashBean
import com.jallenia.ad.util.AdReportUtil
import com.jallenia.ad.util.LogUtil

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LocalSplashManager {

    /**
     * Counts startSplash calls for the life of the process; the value is read after incrementing,
     * so the first call passes 1 to LocalAdConfig.isNeedLoad.
     */
    private val splashAdCount = AtomicInteger(0)

    /**
     * 下载图片到缓存，返回本地 File
     */
    private suspend fun downloadImage(context: Context, url: String?): File? {
        // A missing url yields null without touching Glide, and that null is then handed to
        // renderAd as the file for that slot.
        if (url == null) return null

        // Suspends until one of the three target callbacks fires, turning Glide's callback-based
        // file download into a sequential result.
        return suspendCoroutine { cont ->
            Glide.with(context)
                .asFile()
                .load(url)
                .into(object : CustomTarget<File>() {
                    // The coroutine resumes exactly once, with either the cached file or null when
                    // the load fails or is cleared.
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        cont.resume(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        cont.resume(null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        cont.resume(null)
                    }
                })
        }
    }

    // 计算角度（弧度转角度）
    private fun getRotationAngle(x: Float, y: Float): Float {
        // 计算与X轴的夹角（-180 到 180 度）
        val angle = Math.toDegrees(atan2(y.toDouble(), x.toDouble())).toFloat()
        // Angle of the (x, y) acceleration in degrees, in the range -180 to 180; for x=3, y=4 it
        // is about 53.13, and for x=0, y=10 it is 90.
        return angle
    }

    private fun View.isOnDestroy(): Boolean {
        return this.context is FragmentActivity && (this.context as FragmentActivity).isFinishing
    }

    /**
     * 统一渲染三图法广告
     */
    private fun renderAd(
        bean: SplashBean,
        file1: File?,
        file2: File?,
        file3: File?,
        activity: FragmentActivity,
        groupContainer: ViewGroup,
        onShow: () -> Unit = {},
        onSplashAdFinished: (() -> Unit)?
    ) {
        // Shared by every handler below; whichever of tap, shake, skip or countdown end sets it
        // first is the only one that invokes onSplashAdFinished.
        var isJump: Boolean = false
        // Inflated without attaching so that all images, listeners and the countdown are set up
        // before the view is added to the container at the end.
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_local_splash, groupContainer, false)
        val iv1 = view.findViewById<ImageView>(R.id.iv1)
        val iv2 = view.findViewById<ImageView>(R.id.iv2)
        val iv3 = view.findViewById<ImageView>(R.id.iv3)
        val tvSkip = view.findViewById<View>(R.id.tv_skip)

        // Only the second and third images get click listeners; the first one is display only.
        bean.img1_url?.let { url ->
            if (url.endsWith(".gif")) {
                // 网络 GIF
                Glide.with(iv1)
                    .asGif()
                    .load(url)
                    .into(iv1)
            } else {
                // 本地图片
                Glide.with(iv1)
                    .load(file1)
                    .into(iv1)
            }
        }

        bean.img2_url?.let { url ->
            if (url.endsWith(".gif")) {
                // 本地 GIF 文件
                Glide.with(iv2)
                    .asGif()
                    .load(file2)
                    .centerCrop()
                    .into(iv2)
            } else {
                // 本地图片
                Glide.with(iv2)
                    .load(file2)
                    .centerCrop()
                    .into(iv2)
            }
            iv2.setOnClickListener {
                // A click counts as a jump, so the countdown's end skips the finish callback; once
                // the splash has ended, a further tap does nothing.
                if (isJump) return@setOnClickListener
                isJump = true
                onSplashAdFinished?.invoke()
                JumpHelper.jump(view.context, bean.jump_type ?: "", bean.jump_url ?: "")
            }
        }

        bean.img3_url?.let { url ->
            if (url.endsWith(".gif")) {
                // 本地 GIF 文件
                Glide.with(iv3)
                    .asGif()
                    .load(file3)
                    .centerCrop()
                    .into(iv3)
            } else {
                // 本地图片
                Glide.with(iv3)
                    .load(file3)
                    .centerCrop()
                    .into(iv3)
            }
            iv3.setOnClickListener {
                if (isJump) return@setOnClickListener
                isJump = true
                onSplashAdFinished?.invoke()
                JumpHelper.jump(view.context, bean.jump_type ?: "", bean.jump_url ?: "")
            }
        }

        // Shared by the shake listener and every cleanup path, which all call unregisterListener
        // on this same manager.
        val sensorManager = view.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // 摇一摇
        var isShaking = false
        val sensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                val x = event!!.values[0]
                val y = event.values[1]
                val z = event.values[2]
                // Magnitude includes gravity, so a phone at rest reads about 9.8; for x=3, y=4,
                // z=0 it is 5.
                val acceleration = sqrt((x * x + y * y + z * z).toDouble())
                LogUtil.d("zfj", "acceleration:$acceleration")
                val angle = getRotationAngle(x, y)
                // Both thresholds from the bean must be exceeded together: the total acceleration
                // above trigger and the absolute tilt angle above angle.
                if (acceleration > bean.trigger && abs(angle) > bean.angle) {
                    // 只在第一次触发时处理, and not once a tap or skip has ended the splash
                    if (!isShaking && !isJump) {
                        isShaking = true
                        isJump = true
                        onSplashAdFinished?.invoke()
                        // Unregisters itself so later samples stop arriving once the shake has
                        // been handled.
                        sensorManager.unregisterListener(this)
                        JumpHelper.jump(view.context, bean.jump_type ?: "", bean.jump_url ?: "")
                    }
                } else {
                    // The flag is reset once motion drops below the thresholds; a later shake
                    // still does nothing once isJump is set.
                    isShaking = false
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }
        }
        // The listener is registered only when is_shake is exactly the string "1"; the cleanup
        // calls below still run either way.
        if (bean.is_shake == "1") {
            sensorManager.registerListener(
                sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        // With total = 5 the ticks are 5, 4, 3, 2, 1, 0, so the page closes at the zero tick about
        // five seconds after rendering, unless a jump or skip came first.
        countDownCoroutines(
            total = 5,
            onTick = { seconds ->
                LogUtil.d("zfj", "计时:$seconds")
                if (seconds <= 0) {
                    // 倒计时结束关闭开屏页面
                    if (!isJump) {
                        // When the timer reaches zero without a jump, the page closes here (the
                        // flag then keeps onFinish from closing it again), and the sensor listener
                        // is released in every case.
                        isJump = true
                        onSplashAdFinished?.invoke()
                    }
                    sensorManager.unregisterListener(sensorListener)
                }
            },
            onFinish = {
                if (!isJump) {
                    onSplashAdFinished?.invoke()
                }
                sensorManager.unregisterListener(sensorListener)
            },
            scope = activity.lifecycleScope
        ).invokeOnCompletion {
            // Also when the countdown is cancelled with the activity, which skips onFinish.
            sensorManager.unregisterListener(sensorListener)
        }

        // Called before the container is made visible and the view is attached.
        onShow()
        tvSkip.isVisible = true
        tvSkip.setOnClickListener {
            // Skipping releases the accelerometer listener before closing, so shake events stop
            // after the page is left; the flag keeps the countdown's end from closing it again.
            if (isJump) return@setOnClickListener
            isJump = true
            sensorManager.unregisterListener(sensorListener)
            onSplashAdFinished?.invoke()
        }
        // The container is shown explicitly, so the caller may keep it hidden until a splash is
        // actually rendered.
        groupContainer.isVisible = true
        groupContainer.addView(view)
    }

    /**
     * 倒计时 Flow，通过 onTick 回调剩余秒数
     */
    fun countDownCoroutines(
        total: Long,
        onTick: (Long) -> Unit,
        onFinish: () -> Unit,
        scope: CoroutineScope // 可传入 lifecycleScope / viewModelScope
    ): Job {
        // Emits from total down to 0 inclusive, with a one-second delay after each value,
        // including 0; total = 5 gives six values, and completion comes about six seconds after
        // start.
        val countFlow = flow {
            for (i in total downTo 0) {
                emit(i)
                delay(1000L)
            }
        }.flowOn(Dispatchers.Default)

        return countFlow
            .onCompletion {
                // Runs on normal completion and on cancellation; when the scope itself has been
                // cancelled, isActive is false and onFinish is skipped.
                if (scope.isActive) onFinish()
            }
            .onEach { onTick(it) }
            .flowOn(Dispatchers.Main)
            .launchIn(scope)
    }

    fun startSplash(
        activity: FragmentActivity,
        adContainer: ViewGroup,
        onShow: () -> Unit = {},
        onSplashAdFinished: (() -> Unit)?
    ) {
        // Incremented before the check, so calls that are skipped also advance the count.
        val adCount = splashAdCount.incrementAndGet()
        if (!LocalAdConfig.isNeedLoad(adCount, LocalAdType.SPLASH)) {
            // When no splash should be loaded, the caller is released at once, on the calling
            // thread.
            onSplashAdFinished?.invoke()
            return
        }

        // Request parameters are read from SQAdManager.adConfig at call time.
        val queryMap = hashMapOf(
            "projectId" to SQAdManager.adConfig.projectId,
            "channel" to SQAdManager.adConfig.channel,
            "version" to SQAdManager.adConfig.version,
            "appClient" to SQAdManager.adConfig.appClient
        )

        // 切到 IO 线程异步下载
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The request runs on the IO dispatcher inside the activity's lifecycle scope, so
                // it is cancelled with the activity.
                val baseResponse = AdReportUtil.api.randomAdSplash(queryMap)
                val bean = baseResponse.data
                // Downloads run one after another, not in parallel, and any missing url simply
                // yields null for that slot.
                val file1 = downloadImage(activity, bean.img1_url)
                val file2 = downloadImage(activity, bean.img2_url)
                val file3 = downloadImage(activity, bean.img3_url)
                // Views can only be created and attached on the main thread, so rendering switches
                // there after all three downloads have ended.
                withContext(Dispatchers.Main) {
                    renderAd(bean, file1, file2, file3, activity, adContainer, onShow, onSplashAdFinished)
                }
            } catch (e: Exception) {
                // A cancelled load (the activity is gone) ends here, with no finish callback.
                if (e is CancellationException) throw e
                // Reached for request, parsing or download failures that are not cancellations.
                LogUtil.e("xcy-load_localSplash-error")
                // Any failure in the request or the downloads ends the splash, on the main thread,
                // so the caller is not left waiting.
                withContext(Dispatchers.Main) { onSplashAdFinished?.invoke() }
            }
        }

    }
}
