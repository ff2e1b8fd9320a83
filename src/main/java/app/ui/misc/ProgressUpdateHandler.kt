/*
 * Animates a ProgressBar on the main thread in response to Handler messages. A message with what 1
 * animates toward arg1 over arg2 milliseconds, and what 2 resets and hides the bar. The current
 * animator is kept in progressAnimator, so each new message can cancel a run still in progress
 * before replacing it.
 */
package app.ui.misc

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ProgressBar

class ProgressUpdateHandler(val progressBar: ProgressBar) : Handler(Looper.getMainLooper()) {

    var targetProgress = 0
    var animationDuration = 0
    var progressAnimator: ObjectAnimator? = null

    // what 为 1：以 arg2 毫秒动画推进到 arg1；为 2：重置并隐藏进度条
    override fun handleMessage(msg: Message) {
        // Messages with any other what value are ignored.
        when (msg.what) {
            1 -> {
                targetProgress = msg.arg1
                animationDuration = msg.arg2
                startProgressAnimation()
            }
            2 -> {
                resetProgress()
            }
        }
    }

    private fun startProgressAnimation() {
        progressBar.visibility = View.VISIBLE

        // Cancelling first keeps two animators from writing progress at once, for example when a
        // jump to 100 arrives during a 500 ms run toward 30.
        progressAnimator?.apply {
            if (isRunning) cancel()
        }

        // Given one value, the animator starts from the bar's current progress, so a run from 30
        // to 100 with duration 0 jumps at once.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", targetProgress).apply {
            duration = animationDuration.toLong()
            addListener(ProgressAnimatorListener(this@ProgressUpdateHandler))
            start()
        }
    }

    private fun resetProgress() {
        targetProgress = 0
        animationDuration = 0

        progressBar.apply {
            progress = 0
            visibility = View.GONE
        }

        progressAnimator?.apply {
            if (isRunning) cancel()
        }
        // The replacement animator is created but never started; it has zero length and no
        // listeners, so it leaves the bar at 0.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0).apply {
            duration = 0
            removeAllListeners()
        }
    }
}
