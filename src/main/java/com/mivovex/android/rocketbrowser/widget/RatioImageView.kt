/*
 * Measures normally, then, once setRadio holds a positive ratio, keeps the measured width and
 * derives the height from it.
 */
package com.mivovex.android.rocketbrowser.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view whose height follows its width in the ratio set by setRadio(width, height). */
class RatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var ratioWidth = 0
    private var ratioHeight = 0

    fun setRadio(width: Int, height: Int) {
        ratioWidth = width
        ratioHeight = height
        // A new layout pass is needed for the stored ratio to take effect.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratioWidth > 0 && ratioHeight > 0) {
            // Integer division truncates: width 300 at 16:9 gives 300 * 9 / 16 = 168.
            setMeasuredDimension(measuredWidth, measuredWidth * ratioHeight / ratioWidth)
        }
    }
}
