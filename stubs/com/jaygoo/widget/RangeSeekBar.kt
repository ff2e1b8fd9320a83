// Stand-in for RangeSeekBar (com.github.Jay-Goo:RangeSeekBar, not on Maven Central): only the
// members the app calls. A plain view holding one value between the layout's rsb_min and rsb_max;
// setting it tells the listener, as the library does. It draws nothing and takes no touches.
package com.jaygoo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class RangeSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val min = attr(attrs, "rsb_min", 0f)
    private val max = attr(attrs, "rsb_max", 100f)
    private var listener: OnRangeChangedListener? = null

    /** The single (left) thumb. */
    val leftSeekBar = SeekBar()

    fun setOnRangeChangedListener(listener: OnRangeChangedListener?) {
        this.listener = listener
    }

    /** Moves the thumb to [value] (kept within the range) and tells the listener. */
    fun setProgress(value: Float) {
        leftSeekBar.progress = value.coerceIn(min, max)
        listener?.onRangeChanged(this, leftSeekBar.progress, leftSeekBar.progress, false)
    }

    private fun attr(attrs: AttributeSet?, name: String, default: Float): Float {
        if (attrs == null) return default
        for (i in 0 until attrs.attributeCount) {
            if (attrs.getAttributeName(i) == name) return attrs.getAttributeFloatValue(i, default)
        }
        return default
    }
}

class SeekBar {
    var progress = 0f
}

interface OnRangeChangedListener {
    fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean)
}
