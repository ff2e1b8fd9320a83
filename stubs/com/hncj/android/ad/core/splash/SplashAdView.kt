// Stand-in for the in-house SDK's splash container view: holds the ad and the loading animation.
package com.hncj.android.ad.core.splash

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SplashAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The loading animation, cancelled once an ad shows. */
    var animator: Animator? = null
}
