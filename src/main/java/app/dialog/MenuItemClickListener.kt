/*
 * Click handler for the menu bottom sheet whose mode chooses the action: modes 0 and 1 report the
 * click through sheetListener, and modes above 2 or below 0 open SettingActivity through
 * navigationListener.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import com.mivovex.android.rocketbrowser.dialog.MenuBottomSheet
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.setting.SettingActivity

internal class MenuItemClickListener(
    private val sheet: MenuBottomSheet,
    private val mode: Int
) : (Any?) -> Any? {
    private operator fun invoke(view: View) {
        val menuSheet = sheet
        when (mode) {
            0 -> {
                // Modes 0 and 1 both forward the sheet and its logged-out state to the listener.
                // Without a listener the click is ignored, and the listener must be a
                // BrowserActivity.
                val sheetListener = menuSheet.sheetListener
                if (sheetListener != null) {
                    val isLoggedOut = menuSheet.isLoggedOut
                    (sheetListener as BrowserActivity).onMenuSheetClick(menuSheet, isLoggedOut)
                }
            }
            1 -> {
                val sheetListener = menuSheet.sheetListener
                if (sheetListener != null) {
                    val isLoggedOut = menuSheet.isLoggedOut
                    (sheetListener as BrowserActivity).onMenuSheetClick(menuSheet, isLoggedOut)
                }
            }
            2 -> {
                val navigationListener = menuSheet.navigationListener
            }
            else -> {
                val navigationListener = menuSheet.navigationListener
                // Without a navigationListener nothing happens; when present it is cast to
                // BrowserActivity and used as the Context that starts the settings screen.
                if (navigationListener != null) {
                    val context: Context = navigationListener as BrowserActivity
                    // The sheet is dismissed before the new activity starts, so it is already
                    // closing when SettingActivity launches.
                    menuSheet.dismiss()
                    context.startActivity(Intent(context, SettingActivity::class.java))
                }
            }
        }
    }

    override fun invoke(c: Any?) = invoke(c as View)
}
