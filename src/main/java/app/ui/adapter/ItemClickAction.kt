package app.ui.adapter

import android.view.View

/**
 * Routes a tap on a row to [AdapterCallback.onClick]; every [viewType] variant does the same.
 */
class ItemClickAction(
    val callback: AdapterCallback,
    val item: ListItem,
    val viewType: Int
) : (View) -> Unit {

    /**
     * Being a (View) -> Unit, this can be passed wherever a Kotlin click lambda is expected.
     */
    override fun invoke(v: View) {
        when (viewType) {
            0 -> {
                callback.onClick(item)
            }
            1 -> {
                callback.onClick(item)
            }
            2 -> {
                callback.onClick(item)
            }
            else -> {
                callback.onClick(item)
            }
        }
    }
}
