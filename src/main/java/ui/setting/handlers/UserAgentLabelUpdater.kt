/*
 * Sets the user-agent label to the item's name; a null item clears the text, and a missing view is
 * skipped.
 */
package ui.setting.handlers

import android.widget.TextView
import com.mivovex.android.rocketbrowser.ui.setting.WebSettingActivity
import com.csxx.cbrowser.R
import model.SelectedItem

internal suspend fun WebSettingActivity.updateUserAgentLabel(item: SelectedItem?) {
    binding.root.findViewById<TextView?>(R.id.text_ua)?.text = item?.name
}
