/*
 * Routes click and result callbacks from several browser screens through one function object whose
 * integer kind picks the branch. Callers build it with a kind plus an owner and a payload, and
 * both are cast unchecked to the types that branch expects, so a mismatched pairing fails with
 * ClassCastException when invoked. The one-argument invoke is the entry point: view-click kinds
 * forward to invoke(View), while the external-app, reward and clear-traces kinds consume a
 * Boolean, a Number or a List directly. Every path returns Unit, and kinds that no branch lists do
 * nothing.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebStorage
import android.webkit.WebViewDatabase

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.mivovex.android.rocketbrowser.dialog.ClearTracesDialog
import com.mivovex.android.rocketbrowser.dialog.UaBottomSheet
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.mivovex.android.rocketbrowser.ui.mine.MineFragment
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog

import app.browser.client.ExternalAppLauncher
import app.shortcut.ItemLinkAddHandler
import app.shortcut.saveCustomShortCut
import logging.AppLog
import app.viewmodel.LaunchChoiceUpdate
import com.mivovex.android.rocketbrowser.databinding.ActivityAddCustomBinding
import com.mivovex.android.rocketbrowser.ui.shortcut.AddCustomActivity
import com.mivovex.android.rocketbrowser.ui.shortcut.ItemLinkShortCutFragment
import com.mivovex.android.rocketbrowser.ui.shortcut.adapter.ItemLinkShortCutAdapter
import entity.ShortCutItem

import java.io.IOException

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

/**
 * Callbacks of several dialogs and screens in one class; [kind] selects
 * the behaviour, [owner] and [payload] are the captured objects.
 */
class ActionLambda(
    private val kind: Int,
    private val owner: Any?,
    private val payload: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    fun invoke(view: View) {
        // Every branch here treats the argument as the clicked View; kinds without a case of their
        // own reach the fallback branch.
        when (kind) {
            // The owner dialog is dismissed before the payload action runs.
            KIND_DISMISS_AND_RUN -> {
                (owner as QMUIBaseDialog).dismiss()
                (payload as Function0<*>).invoke()
            }
            KIND_UA_SELECTED -> {
                val sheet = owner as UaBottomSheet
                // Dismisses first, then passes the sheet's selectedItem to the payload callback as
                // its single argument.
                sheet.dismiss()
                (payload as (Any?) -> Any?).invoke(sheet.selectedItem)
            }
            KIND_ADD_CUSTOM -> {
                val activity = owner as AddCustomActivity
                // The save runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed first.
                activity.lifecycleScope.launch(
                    block = { activity.saveCustomShortCut(payload as ActivityAddCustomBinding) }
                )
            }
            else -> {
                // only items that are not yet selected get added
                if (!view.isSelected) {
                    val listener = (owner as ItemLinkShortCutAdapter).listener
                    val shortCut = payload as ShortCutItem
                    val fragment = listener as ItemLinkShortCutFragment
                    // Tied to the fragment's view lifecycle, so the add stops if the view is
                    // destroyed; the adapter's listener must be that fragment or the cast throws.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = { ItemLinkAddHandler(fragment, shortCut)() }
                    )
                }
            }
        }
    }

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            KIND_DISMISS_AND_RUN,
            KIND_UA_SELECTED,
            KIND_RELOAD_PAGE,
            KIND_OPEN_HISTORY,
            KIND_RECENT_HISTORY,
            KIND_ADD_CUSTOM,
            KIND_ADD_SHORTCUT -> invoke(arg as View)

            // ask before leaving for an external app, then store the choice
            KIND_EXTERNAL_APP -> {
                val declined = arg as Boolean
                val launcher = owner as ExternalAppLauncher
                if (!declined) {
                    try {
                        // Any exception from startActivity, such as an intent no app can resolve,
                        // is logged and swallowed so the choice below is still stored.
                        launcher.client.context.startActivity(launcher.intent)
                    } catch (e: Exception) {
                        AppLog.d("RocketWebViewClient", "intent can not be resolved", e)
                    }
                }
                val fragment = payload as BrowserFragment
                val viewModel = fragment.browserViewModel
                // Runs whether the user declined or the launch failed; LaunchChoiceUpdate receives
                // the flag and null.
                viewModel.viewModelScope.launch(block = LaunchChoiceUpdate(viewModel, declined, null))
            }

            KIND_REWARD_RESULT -> {
                // Only a result of 200 dismisses the dialog and shows a toast on the activity; any
                // other number does nothing.
                if ((arg as Number).toInt() == 200) {
                    (owner as Dialog).dismiss()
                    util.ToastUtils.show(payload as BrowserActivity, "领取成功")
                }
            }


            KIND_CLEAR_TRACES -> {
                val selected = arg as List<*>
                if (selected.isEmpty()) {
                    util.ToastUtils.show(owner as MineFragment, "请选择清理项")
                } else {
                    val fragment = owner as MineFragment
                    // iterate selected CheckboxItems and dispatch per-id.
                    for (item in selected) {
                        val checkbox = item as CheckboxItem
                        // Tags are menu ids and unknown ones are skipped; for example, cookie and
                        // form tags clear all cookies, then WebView form data and the view model's
                        // form records.
                        when (checkbox.tag) {
                            R.id.action_clear_history -> MineFragment.historyViewModel(fragment).clearHistory()
                            R.id.action_clear_storage -> WebStorage.getInstance().deleteAllData()
                            R.id.action_clear_account -> {
                                WebViewDatabase.getInstance(fragment.requireContext()).clearHttpAuthUsernamePassword()
                                WebViewDatabase.getInstance(fragment.requireContext()).clearUsernamePassword()
                            }
                            R.id.action_clear_cookie -> CookieManager.getInstance().removeAllCookies(null)
                            R.id.action_clear_form -> {
                                WebViewDatabase.getInstance(fragment.requireContext()).clearFormData()
                                (fragment.viewModelLazy.value as BrowserViewModel).clearFormRecords()
                            }
                            R.id.action_clear_geo_permission ->
                                GeolocationPermissions.getInstance().clearAll()
                        }
                    }
                    // Runs only after the whole loop; dismissAllowingStateLoss lets the dialog
                    // close even if the fragment state was already saved.
                    util.ToastUtils.show(fragment, "已清除")
                    (payload as ClearTracesDialog).dismissAllowingStateLoss()
                }
            }

        }
        return Unit
    }

    /**
     * Kind codes for the constructor; each must be paired with the owner and payload its branch
     * casts to.
     */
    private companion object {
        const val KIND_DISMISS_AND_RUN = 0
        const val KIND_UA_SELECTED = 1
        const val KIND_REWARD_RESULT = 2
        const val KIND_RELOAD_PAGE = 3
        const val KIND_OPEN_HISTORY = 4
        const val KIND_EXTERNAL_APP = 5
        const val KIND_RECENT_HISTORY = 6
        const val KIND_CLEAR_TRACES = 8
        const val KIND_ADD_CUSTOM = 9
        const val KIND_ADD_SHORTCUT = 10
        const val KIND_REMOVE_CALLBACKS = 11
        const val KIND_CANCEL_HANDLER = 12
    }
}
