package app.ui.adapter

import android.widget.CompoundButton

/**
 * Forwards a row's check change to [AdapterCallback.onChecked].
 * [viewType] picks the explorer holder the listener was made for: 0 directory, 1 file, anything else video.
 */
class ItemCheckedListener(
    val callback: AdapterCallback,
    val item: ListItem,
    val viewType: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // All three branches make the same call, so viewType never changes what is forwarded;
        // isChecked is passed through unchanged.
        when (viewType) {
            0 -> {
                callback.onChecked(item, isChecked)
            }
            1 -> {
                callback.onChecked(item, isChecked)
            }
            else -> {
                callback.onChecked(item, isChecked)
            }
        }
    }
}
