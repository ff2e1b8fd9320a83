/*
 * Collects checkbox rows, an optional title and a callback typed to receive a CheckboxBottomSheet
 * with a list of items.
 */
package app.dialog

import android.content.Context
import com.mivovex.android.rocketbrowser.dialog.CheckboxBottomSheet

class CheckboxItemsBuilder(val context: Context) {

    val items = ArrayList<CheckboxItem>()
    var title: String? = null
    var callback: ((CheckboxBottomSheet, List<CheckboxItem>) -> Unit)? = null

    fun addItem(text: String, tag: Int?) {
        // New rows always start unchecked.
        items.add(CheckboxItem(text, tag = tag))
    }
}
