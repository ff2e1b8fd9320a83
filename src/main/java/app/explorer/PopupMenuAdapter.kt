/*
 * Array adapter listing the explorer_menu strings, each inflated from layout_popup_menu_item with
 * its text shown in R.id.text.
 */
package app.explorer

import android.widget.ArrayAdapter
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.csxx.cbrowser.R

class PopupMenuAdapter(
    activity: BaseActivity
) : ArrayAdapter<String>(
    /* context = */ activity,
    /* resource = */ R.layout.layout_popup_menu_item,
    /* textViewResourceId = */ R.id.text,
    /* objects = */ activity.resources.getStringArray(R.array.explorer_menu)
)
