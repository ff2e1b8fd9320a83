/*
 * Shows the font size as a percentage label (120 becomes "120%") and shows the default text for
 * exactly 100; a missing view is skipped.
 */
package ui.setting.handlers

import android.widget.TextView
import com.mivovex.android.rocketbrowser.ui.setting.WebSettingActivity
import com.csxx.cbrowser.R

internal suspend fun WebSettingActivity.updateFontSizeLabel(fontSize: Int) {
    binding.root.findViewById<TextView?>(R.id.text_font_size_desc)?.text =
        if (fontSize == 100) "默认" else "$fontSize%"
}
