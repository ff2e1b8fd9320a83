package app.dialog

import android.content.Context
import com.csxx.cbrowser.R

/**
 * What MenuBottomSheet is built from: its listeners, grid size, corner radius and cells. The
 * sheet reads under the second names (activityContext, browserContext, actionListener, rows,
 * columns, mode), BrowserMenuAction writes under the first.
 */
class MenuBuilder(val context: Context) {
    var itemClickListener: MenuItemActionListener? = null
    var checkedChangeListener: MenuItemActionListener? = null
    var host: MenuItemActionListener? = null
    /**
     * The defaults give a 5-column, 2-row grid.
     */
    var spanCount = 5
    var rowCount = 2
    var itemSpacing = 0
    val items = arrayListOf<MenuItem>()

    /**
     * Throws NullPointerException when the sheet reads it before itemClickListener is set.
     */
    val actionListener: MenuItemActionListener get() = itemClickListener!!
    val activityContext get() = checkedChangeListener
    val browserContext get() = host
    val columns get() = spanCount
    val rows get() = rowCount
    val mode get() = itemSpacing

    companion object {
        /** Adds a plain cell. */
        @JvmStatic
        fun addItem(b: MenuBuilder, id: Int, titleRes: Int, iconAttr: Int) {
            // A plain cell uses the same text for its on title.
            b.items.add(MenuItem(id, titleRes, titleRes, iconAttr))
        }

        /** Adds a toggle cell. */
        @JvmStatic
        fun addCheckableItem(b: MenuBuilder, id: Int, titleRes: Int, iconAttr: Int) {
            // The toggle shows the same text whether on or off.
            b.items.add(MenuItem(id, titleRes, titleRes, iconAttr, isToggle = true))
        }

        @JvmStatic
        fun addToggleItem(b: MenuBuilder, id: Int, titleRes: Int, iconAttr: Int) = addCheckableItem(b, id, titleRes, iconAttr)

        /** Adds an empty, disabled cell that keeps the grid's place. */
        @JvmStatic
        fun addBlank(b: MenuBuilder) {
            // Id 0 and mode 1, so it is not a head item, and it is disabled so taps do nothing.
            b.items.add(MenuItem(0, R.string.menu_item_blank, R.string.menu_item_blank, R.attr.app_skin_state_menu_icon_blank,
                selected = false, enabled = false, mode = 1))
        }

        /**
         * A separator is a blank cell.
         */
        @JvmStatic
        fun addSeparator(b: MenuBuilder) = addBlank(b)
    }
}
