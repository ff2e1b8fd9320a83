/*
 * Mode-indexed function object with two roles: modes 2 to 28 each add one fixed entry to a
 * MenuBuilder, while every other mode takes a number or a dialog and does nothing with it. Each
 * entry pairs a menu id, a string resource and a skin attribute for its icon. Some modes add
 * toggle items or a blank slot, and several ids appear under two modes. The companion holds shared
 * instances for the no-op cases.
 */
package app.dialog

import android.app.Dialog
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.dialog.CustomDialog

internal class MenuIcons(
    private val mode: Int
) : (Any?) -> Any? {
    /**
     * The argument's type must match the mode: a Number for modes 0 and 1, a MenuBuilder for 2 to
     * 28, and a Dialog otherwise, or the cast throws; the result is always Unit.
     */
    override fun invoke(o: Any?): Any? {
        when (mode) {
            // The converted value is discarded, so the cast is the only effect.
            0 -> (o as Number).toInt()
            1 -> (o as Number).toInt()
            in 2..28 -> addMenuItems(o as MenuBuilder)
            else -> o as Dialog
        }
        return Unit
    }

    /**
     * Modes 2 to 27 each have their own branch and mode 28 falls to the else branch, which adds
     * the refresh item, the same entry as mode 20.
     */
    private fun addMenuItems(b: MenuBuilder) {
        when (mode) {
            2 -> MenuBuilder.addItem(b, R.id.menu_id_ua_setting,
                R.string.menu_item_ua,
                R.attr.app_skin_state_menu_icon_ua)
            3 -> MenuBuilder.addItem(b, R.id.menu_id_windows,
                R.string.menu_item_windows,
                R.attr.app_skin_state_menu_icon_windows)
            4 -> MenuBuilder.addItem(b, R.id.menu_id_clear_cache,
                R.string.menu_item_clear_cache,
                R.attr.app_skin_state_menu_icon_clear_cache)
            5 -> MenuBuilder.addItem(b, R.id.menu_id_set,
                R.string.menu_item_set,
                R.attr.app_skin_state_menu_icon_set)
            6 -> MenuBuilder.addItem(b, R.id.menu_id_favorites,
                R.string.menu_item_favorites,
                R.attr.app_skin_state_menu_icon_favorites)
            7 -> MenuBuilder.addItem(b, R.id.menu_id_history,
                R.string.menu_item_history,
                R.attr.app_skin_state_menu_icon_history_k2)
            8 -> MenuBuilder.addItem(b, R.id.menu_id_dark_mode,
                R.string.menu_item_dark_mode,
                R.attr.app_skin_state_menu_icon_dark_mode)
            // Mode 9 is the only mode that adds a blank slot instead of an item.
            9 -> MenuBuilder.addBlank(b)
            10 -> MenuBuilder.addItem(b, R.id.menu_id_explorer,
                R.string.menu_item_explorer,
                R.attr.app_skin_state_menu_icon_explorer)
            11 -> MenuBuilder.addItem(b, R.id.menu_id_no_image,
                R.string.menu_item_no_image,
                R.attr.app_skin_state_menu_icon_no_image_mode)
            12 -> MenuBuilder.addItem(b, R.id.menu_id_favorites,
                R.string.menu_item_favorites,
                R.attr.app_skin_state_menu_icon_favorites)
            // Modes 13, 15, 24 and 27 call addToggleItem instead of addItem; ToggleCheckedListener
            // reacts to the privacy-mode and lock-portrait ids they use.
            13 -> MenuBuilder.addToggleItem(b, R.id.menu_id_privacy_mode,
                R.string.menu_item_privacy_mode,
                R.attr.app_skin_state_menu_icon_privacy_mode)
            14 -> MenuBuilder.addItem(b, R.id.menu_id_font,
                R.string.menu_item_font,
                R.attr.app_skin_state_menu_icon_font)
            15 -> MenuBuilder.addToggleItem(b, R.id.menu_id_lock_portrait,
                R.string.menu_item_lock_portrait,
                R.attr.app_skin_state_menu_icon_lock_portrait)
            16 -> MenuBuilder.addItem(b, R.id.menu_id_windows,
                R.string.menu_item_windows,
                R.attr.app_skin_state_menu_icon_windows)
            17 -> MenuBuilder.addItem(b, R.id.menu_id_clear_cache,
                R.string.menu_item_clear_cache,
                R.attr.app_skin_state_menu_icon_clear_cache)
            18 -> MenuBuilder.addItem(b, R.id.menu_id_ua_setting,
                R.string.menu_item_ua,
                R.attr.app_skin_state_menu_icon_ua)
            19 -> MenuBuilder.addItem(b, R.id.menu_id_exit,
                R.string.menu_item_exit,
                R.attr.app_skin_state_menu_icon_exit)
            20 -> MenuBuilder.addItem(b, R.id.menu_id_refresh,
                R.string.menu_item_refresh,
                R.attr.app_skin_state_menu_icon_refresh)
            21 -> MenuBuilder.addItem(b, R.id.menu_id_history,
                R.string.menu_item_history,
                R.attr.app_skin_state_menu_icon_history_k2)
            22 -> MenuBuilder.addItem(b, R.id.menu_id_no_image,
                R.string.menu_item_no_image,
                R.attr.app_skin_state_menu_icon_no_image_mode)
            23 -> MenuBuilder.addItem(b, R.id.menu_id_explorer,
                R.string.menu_item_explorer,
                R.attr.app_skin_state_menu_icon_explorer)
            24 -> MenuBuilder.addToggleItem(b, R.id.menu_id_lock_portrait,
                R.string.menu_item_lock_portrait,
                R.attr.app_skin_state_menu_icon_lock_portrait)
            25 -> MenuBuilder.addItem(b, R.id.menu_id_font,
                R.string.menu_item_font,
                R.attr.app_skin_state_menu_icon_font)
            26 -> MenuBuilder.addItem(b, R.id.menu_id_exit,
                R.string.menu_item_exit,
                R.attr.app_skin_state_menu_icon_exit)
            27 -> MenuBuilder.addToggleItem(b, R.id.menu_id_privacy_mode,
                R.string.menu_item_privacy_mode,
                R.attr.app_skin_state_menu_icon_privacy_mode)
            else -> MenuBuilder.addItem(b, R.id.menu_id_refresh,
                R.string.menu_item_refresh,
                R.attr.app_skin_state_menu_icon_refresh)
        }
    }

    /**
     * The instances hold only their immutable mode, so each one can be shared by every caller;
     * mode 29 falls into the else branch, which only casts the argument to Dialog.
     */
    companion object {
        // Takes a number and ignores it.
        @JvmField
        val IGNORE_INT = MenuIcons(0)

        // Takes a dialog and ignores it.
        @JvmField
        val IGNORE_DIALOG = MenuIcons(29)

        // The same, typed as a dialog's cancel action (BrowserActivityAction 0).
        @Suppress("UNCHECKED_CAST")
        val DEFAULT_ACTION get() = IGNORE_DIALOG as (CustomDialog) -> Unit
    }
}
