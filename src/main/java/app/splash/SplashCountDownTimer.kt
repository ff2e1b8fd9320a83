package app.splash

import android.os.CountDownTimer

/** The local splash's 5-second countdown: [onFinish] ends the splash when it runs out. */
internal class SplashCountDownTimer(private val onFinish: () -> Unit) : CountDownTimer(5_000, 1_000) {
    /**
     * The timer ticks every second but shows nothing; only the end of the 5 s matters.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() = onFinish.invoke()
}
