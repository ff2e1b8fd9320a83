/*
 * Checked-change listener for toggle rows in the menu sheet that picks an action by the bound
 * item's id: it updates the browser view model, collects the current page or closes the sheet.
 * Nothing happens without an action listener, and that listener must be a BrowserActivity.
 */
package app.dialog

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.mivovex.android.rocketbrowser.dialog.MenuAdapter
import com.mivovex.android.rocketbrowser.dialog.MenuBottomSheet
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import kotlinx.coroutines.launch

internal class ToggleCheckedListener(
    private val activity: MenuItemActionListener?,
    private val sheet: MenuBottomSheet,
    private val data: MenuItem,
    private val holder: MenuAdapter.MenuItemToggleViewHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val defaultState = MenuAdapter.MenuItemToggleViewHolder.DEFAULT_STATE
        val dialog: QMUIBottomSheet = sheet
        val menuItem: MenuItem = data
        val viewHolder: RecyclerView.ViewHolder = holder
        val actionListener = activity
        if (actionListener != null) {
            val position = viewHolder.bindingAdapterPosition
            val browserActivity = actionListener as BrowserActivity
            val itemId = menuItem.id
            // This branch launches a coroutine in the view model's scope and leaves the sheet
            // open; an id that matches no branch changes nothing and also leaves it open.
            if (itemId == R.id.menu_id_reader_mode) {
                val model = browserActivity.browserViewModel()
                model.viewModelScope.launch(block = TogglePrivacyModeJob(model, isChecked, null))
            } else if (itemId == R.id.menu_id_collect) {
                // Collecting needs a current page, which is cast to BrowserFragment; with no page,
                // only the dismissal happens.
                val page = browserActivity.pageManager().currentPage()
                if (page != null) {
                    (page as BrowserFragment).collect()
                }
                dialog.dismiss()
            } else if (itemId == R.id.menu_id_dark_mode) {
                dialog.dismiss()
            } else if (itemId == R.id.menu_id_page_join || itemId == R.id.menu_id_fullscreen) {
                // These toggles need no action here.
            } else if (itemId == R.id.menu_id_privacy_mode) {
                // Privacy mode is set directly on the view model, then a toast reports the new
                // state before the sheet closes.
                browserActivity.browserViewModel().setPrivacyMode(isChecked)
                if (isChecked) {
                    util.ToastUtils.show(browserActivity, "已开启无痕浏览")
                } else {
                    util.ToastUtils.show(browserActivity, "已关闭无痕浏览")
                }
                dialog.dismiss()
            } else if (itemId == R.id.menu_id_lock_portrait) {
                val model = browserActivity.browserViewModel()
                // Lock portrait changes through a coroutine job, while the toast and dismissal run
                // at once and need not wait for the job to finish.
                model.viewModelScope.launch(block = ToggleLockPortraitJob(model, isChecked, null))
                if (isChecked) {
                    util.ToastUtils.show(browserActivity, "已开启竖屏锁定")
                } else {
                    util.ToastUtils.show(browserActivity, "已关闭竖屏锁定")
                }
                dialog.dismiss()
            }
        }
    }
}
