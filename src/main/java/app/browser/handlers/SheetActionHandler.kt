/*
 * Handles bottom-sheet callbacks for the browser activity, with kind choosing the behaviour. Kinds
 * 0 and 1 receive a QMUIBottomSheet and a numeric button type, forward the type to the view model,
 * then close the sheet. Any other kind receives a CheckboxBottomSheet and the list of checked
 * items, and wipes the matching browsing data.
 */
package app.browser.handlers

import util.ToastUtils
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebStorage
import android.webkit.WebViewDatabase
import app.dialog.CheckboxItem
import com.mivovex.android.rocketbrowser.dialog.CheckboxBottomSheet
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

class SheetActionHandler(
    private val activity: BrowserActivity,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    private fun handleSheetAction(sheet: QMUIBottomSheet, buttonType: Int) {
        when (kind) {
            0 -> {
                activity.viewModel.selectSheetOption(buttonType)
                sheet.dismiss()
            }

            else -> {
                // Kind 1 stores the button type as the image mode and confirms with a toast saying
                // no-image mode is on.
                activity.viewModel.setImageMode(buttonType)
                ToastUtils.show(activity, "已开启无图模式")
                sheet.dismiss()
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // p2 may be any boxed numeric type because it is read through Number; a wrong sheet
            // type or a non-number throws ClassCastException.
            0, 1 -> handleSheetAction(p1 as QMUIBottomSheet, (p2 as Number).toInt())
            else -> (p1 as CheckboxBottomSheet).let { checkboxBottomSheet ->
                p2 as List<CheckboxItem>
                // An empty selection only shows a prompt toast and leaves the sheet open for
                // another try.
                if (p2.isEmpty()) {
                    ToastUtils.show(activity, "请选择清理项")
                } else {
                    // Each item is matched by tag, so items with other tags are skipped and a
                    // repeated tag runs the same clear again.
                    p2.forEach { item ->
                        when (item.tag) {
                            R.id.action_clear_history -> activity.viewModel.clearHistory()
                            R.id.action_clear_storage -> WebStorage.getInstance().deleteAllData()
                            R.id.action_clear_account -> {
                                WebViewDatabase.getInstance(activity)
                                    .clearHttpAuthUsernamePassword()
                                WebViewDatabase.getInstance(activity)
                                    .clearUsernamePassword()
                            }

                            // Passing null means no callback is told when the cookie removal
                            // finishes.
                            R.id.action_clear_cookie -> CookieManager.getInstance()
                                .removeAllCookies(null)

                            R.id.action_clear_form -> {
                                WebViewDatabase.getInstance(activity)
                                    .clearFormData()
                                activity.viewModel.clearFormHistory()
                            }

                            R.id.action_clear_geo_permission -> GeolocationPermissions.getInstance()
                                .clearAll()
                        }
                    }
                    // The done toast and the dismissal come after the loop, so they run once all
                    // chosen clears have been started.
                    ToastUtils.show(activity, "已清除")
                    checkboxBottomSheet.dismiss()
                }
            }
        }
    }
}
