/*
 * Click handler for the font-size step buttons that moves the seek bar's left thumb by 20 from its
 * current progress, down in mode 0 and up in any other mode.
 */
package app.dialog

import android.view.View
import com.mivovex.android.rocketbrowser.databinding.LayoutMenuFontSizeBinding

/** The Mine page's font sheet names these step buttons' handler so. */
internal typealias FontSizeStepAction = FontSizeAdjustClickListener

internal class FontSizeAdjustClickListener(
    private val binding: LayoutMenuFontSizeBinding,
    private val mode: Int
) : (Any?) -> Any? {
    private operator fun invoke(v: View) {
        val fontBinding = binding
        when (mode) {
            0 -> {
                // For example, progress 60 becomes 40 here and 80 in the other branch.
                val progress = fontBinding.seekBar.leftSeekBar.progress - 20
                fontBinding.seekBar.setProgress(progress)
            }
            else -> {
                val progress = fontBinding.seekBar.leftSeekBar.progress + 20
                fontBinding.seekBar.setProgress(progress)
            }
        }
    }

    override fun invoke(c: Any?) = invoke(c as View)
}
