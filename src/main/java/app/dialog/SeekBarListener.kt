package app.dialog

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

/** Passes a font-size bar's new value to [callback] ([mode] 1: the menu's sheet, 0: the Mine page). */
class SeekBarListener(
    private val callback: (Any?) -> Any?,
    private val mode: Int
) : OnRangeChangedListener {
    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        // Only leftValue is forwarded, for user and programmatic changes alike.
        callback(leftValue)
    }
}
