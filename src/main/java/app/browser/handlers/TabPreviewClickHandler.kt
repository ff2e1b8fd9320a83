/*
 * Handles clicks in the tab preview screen. The action code fixed at construction chooses what a
 * click does: close all tabs, toggle or enable incognito, open a new tab, confirm a selection, or
 * show the item style dialog. The style dialog's buttons are wired to a second handler with action
 * 4. That handler receives the chosen style number through invoke(Any?) and stores it. Every other
 * action arrives through that same entry point with a View and is passed on to invoke(View).
 */
package app.browser.handlers

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View

import com.mivovex.android.rocketbrowser.dialog.CustomDialog
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.browser.TabPreviewFragment
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserTabViewModel
import com.csxx.cbrowser.R

import app.dialog.CustomDialogButtonAction
import app.dialog.CustomDialogCallbackAction
import app.common.SettingsStore

class TabPreviewClickHandler(
    val fragment: TabPreviewFragment,
    val action: Int
) : Function1<Any?, Unit> {

    fun invoke(view: View) {
        when (action) {
            0 -> {
                // Actions 0, 2 and 3 cast tabController to BrowserActivity and finish with
                // onBackPressed.
                val activity = fragment.tabController as BrowserActivity
                val transaction = activity.supportFragmentManager.beginTransaction()
                for (tab in activity.tabViewModel().tabs) {
                    val tabFragment = tab as BrowserFragment
                    // Each tab fragment is removed, and its snapshot bitmap is recycled and set to
                    // null, so the fragment no longer holds a recycled bitmap.
                    transaction.remove(tabFragment)
                    val snapshot: Bitmap? = tabFragment.snapshot
                    snapshot?.recycle()
                    tabFragment.snapshot = null
                }
                // Committing now carries out the removals before the tab list is cleared below.
                // Allowing state loss keeps the commit from throwing after the activity state has
                // been saved.
                transaction.commitNowAllowingStateLoss()
                val model: BrowserTabViewModel = activity.tabViewModel()
                val tabs = model.tabs
                // Index -1 marks that no tab is selected. An already empty list is left as is and
                // no change is notified.
                if (!tabs.isEmpty()) {
                    tabs.clear()
                    model.setCurrentIndex(-1)
                    model.notifyTabsChanged()
                }
                activity.onBackPressed()
            }
            1 -> {
                // getTabCount gives the current incognito state here, and onTabsChanged receives
                // its negation. So false becomes true with the enable toast, and true becomes
                // false with the disable toast.
                val incognito = fragment.browserViewModel.getTabCount()
                fragment.browserViewModel.onTabsChanged(incognito.not())
                if (!incognito) {
                    util.ToastUtils.show(fragment, "已开启无痕浏览");
                } else {
                    util.ToastUtils.show(fragment, "已关闭无痕浏览");
                }
            }
            // An empty string is passed as the new tab's address before leaving the preview.
            2 -> {
                (fragment.tabController as BrowserActivity).addTab("");
                (fragment.tabController as BrowserActivity).onBackPressed()
            }
            3 -> {
                fragment.commitSelection()
                (fragment.tabController as BrowserActivity).onBackPressed()
            }
            5 -> {
                val requireActivity: Activity = fragment.requireActivity()
                // The stored style is read as an Int. The when below selects option 1 for 0,
                // option 3 for 2, and option 2 for any other value, such as 1 or 7.
                val styleType =
                    SettingsStore.get(1, fragment.itemStyleKey) as Int
                // One handler with action 4 serves all three buttons. Each
                // CustomDialogCallbackAction below carries the index 0, 1 or 2 that matches the
                // selection mapping above.
                val onStyleChosen = TabPreviewClickHandler(
                    fragment,
                    4
                )
                val customDialog = CustomDialog(requireActivity)
                val inflate = LayoutInflater.from(requireActivity)
                    .inflate(
                        R.layout.dialog_change_item_style,
                        null
                    )
                val buttonOne: View = inflate.findViewById(R.id.option_1)
                val buttonTwo: View = inflate.findViewById(R.id.option_2)
                val buttonThree: View = inflate.findViewById(R.id.option_3)
                // Looked up as nullable; its click is bound only when the view is found.
                val mustCancelAny: View? = inflate.findViewById(R.id.must_cancel_any)
                when (styleType) {
                    0 -> {
                        buttonOne.isSelected = true
                        buttonTwo.isSelected = false
                        buttonThree.isSelected = false
                    }
                    2 -> {
                        buttonOne.isSelected = false
                        buttonTwo.isSelected = false
                        buttonThree.isSelected = true
                    }
                    else -> {
                        buttonOne.isSelected = false
                        buttonTwo.isSelected = true
                        buttonThree.isSelected = false
                    }
                }
                util.ViewUtils.onClick(
                    buttonOne,
                    CustomDialogCallbackAction(
                        customDialog,
                        onStyleChosen,
                        0
                    )
                )
                util.ViewUtils.onClick(
                    buttonTwo,
                    CustomDialogCallbackAction(
                        customDialog,
                        onStyleChosen,
                        1
                    )
                )
                util.ViewUtils.onClick(
                    buttonThree,
                    CustomDialogCallbackAction(
                        customDialog,
                        onStyleChosen,
                        2
                    )
                )
                if (mustCancelAny != null) {
                    util.ViewUtils.onClick(
                        mustCancelAny,
                        CustomDialogButtonAction(
                            customDialog,
                            {},
                            0
                        )
                    )
                }
                // Back dismisses the dialog, but a touch outside it does not.
                customDialog.setCancelable(true)
                customDialog.setCanceledOnTouchOutside(false)
                customDialog.setContentView(inflate)
                // Not shown while the activity is finishing, since showing a dialog then can fail
                // with a window token error.
                if (!requireActivity.isFinishing) {
                    customDialog.show()
                }
            }
            else -> {
                // Action codes not listed above only switch incognito on when it is off; they
                // never turn it off.
                if (!fragment.browserViewModel.getTabCount()) {
                    fragment.browserViewModel.onTabsChanged(true)
                    util.ToastUtils.show(fragment, "已开启无痕浏览");
                }
            }
        }
    }

    /**
     * For action 4, p1 must be a Number holding the style index. For every other action it must be
     * a View, or the cast throws.
     */
    override fun invoke(p1: Any?) {
        when (action) {
            4 -> {
                val styleType = (p1 as Number).toInt()
                SettingsStore.put(
                    styleType, fragment.itemStyleKey
                )
                fragment.applyItemStyle()
            }
            else -> invoke(p1 as View)
        }
    }
}
