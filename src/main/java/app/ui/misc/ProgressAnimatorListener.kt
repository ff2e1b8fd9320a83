package app.ui.misc

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** The progress bar's animation listener: once the bar has run to 100 it is reset and hidden. */
class ProgressAnimatorListener(private val handler: ProgressUpdateHandler) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Only a target of 100 or more resets the bar. An animation that ends short of 100 leaves
        // the bar showing.
        if (handler.targetProgress >= 100) handler.sendEmptyMessage(2)
    }
}
