package app.ui.adapter

import android.view.View

/**
 * Bridges a long press to [AdapterCallback.onLongClick] and always consumes it.
 * [viewType] picks the explorer holder the listener was made for: 0 directory, 1 file, 2 image, anything else video.
 */
class ItemLongClickListener(
    val callback: AdapterCallback,
    val item: ListItem,
    val viewType: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // All four branches are identical; returning true stops the view from also delivering a
        // click when the finger lifts.
        return when (viewType) {
            0 -> {
                callback.onLongClick(item)
                true
            }
            1 -> {
                callback.onLongClick(item)
                true
            }
            2 -> {
                callback.onLongClick(item)
                true
            }
            else -> {
                callback.onLongClick(item)
                true
            }
        }
    }
}
