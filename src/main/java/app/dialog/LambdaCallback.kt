/*
 * Serves as the two-argument callback for checkbox sheets, the settings clear-data sheet, the
 * storage explorer's path bar, shortcut adding and file-copy error handling, with the integer kind
 * choosing the branch. The owner given at construction and both arguments are cast to the types
 * each branch needs. The checkbox kinds update the owner's selectedItems through setItemChecked,
 * and the settings branch clears WebView data for each selected tag. The copy-error branch returns
 * OnErrorAction.SKIP, while every other path returns Unit.
 */
package app.dialog

import android.util.Log
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebStorage
import android.webkit.WebViewDatabase

import androidx.lifecycle.lifecycleScope

import com.mivovex.android.rocketbrowser.dialog.CheckboxBottomSheet
import com.mivovex.android.rocketbrowser.dialog.ClearTracesDialog
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.mivovex.android.rocketbrowser.ui.setting.SettingActivity
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import com.mivovex.android.rocketbrowser.ui.shortcut.LinkShortCutNewFragment
import entity.ShortCutItem
import app.shortcut.LinkShortCutAddHandler
import com.csxx.cbrowser.R

import java.io.File
import java.io.IOException

import app.shortcut.ActionWrapper

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Two-argument callbacks of several dialogs and helpers in one class;
 * [kind] selects the behaviour, [owner] is the captured object.
 */
class LambdaCallback(private val owner: Any?, private val kind: Int) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Adds on check and removes on uncheck; the owner is a CheckboxBottomSheet for kind 0 and a
     * ClearTracesDialog for any other kind.
     */
    fun setItemChecked(item: CheckboxItem, checked: Boolean) {
        when (kind) {
            KIND_CHECKBOX_SHEET -> {
                val sheet = owner as CheckboxBottomSheet
                if (checked) sheet.selectedItems.add(item)
                else sheet.selectedItems.remove(item)
            }
            else -> {
                val dialog = owner as ClearTracesDialog
                if (checked) dialog.selectedItems.add(item)
                else dialog.selectedItems.remove(item)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            KIND_CHECKBOX_SHEET -> {
                setItemChecked(arg1 as CheckboxItem, arg2 as Boolean)
                return Unit
            }
            KIND_CLEAR_TRACES_DIALOG -> {
                setItemChecked(arg1 as CheckboxItem, arg2 as Boolean)
                return Unit
            }
            KIND_SETTING_CLEAR -> {
                val sheet = arg1 as CheckboxBottomSheet
                val items = arg2 as List<*>
                // With nothing selected, only a prompt toast is shown and the sheet stays open.
                if (items.isEmpty()) {
                    util.ToastUtils.show(owner as SettingActivity, "请选择清理项")
                } else {
                    val activity = owner as SettingActivity
                    for (item in items) {
                        // Tags are matched against menu ids and unknown tags are ignored; history
                        // and form records go through the activity's BrowserViewModel, the rest
                        // through WebView singletons.
                        when ((item as CheckboxItem).tag) {
                            R.id.action_clear_history -> (activity.viewModelLazy.value as BrowserViewModel).clearHistory()
                            R.id.action_clear_storage -> WebStorage.getInstance().deleteAllData()
                            R.id.action_clear_account -> {
                                WebViewDatabase.getInstance(activity).clearHttpAuthUsernamePassword()
                                WebViewDatabase.getInstance(activity).clearUsernamePassword()
                            }
                            R.id.action_clear_cookie -> CookieManager.getInstance().removeAllCookies(null)
                            R.id.action_clear_form -> {
                                WebViewDatabase.getInstance(activity).clearFormData()
                                (activity.viewModelLazy.value as BrowserViewModel).clearFormRecords()
                            }
                            R.id.action_clear_geo_permission ->
                                GeolocationPermissions.getInstance().clearAll()
                        }
                    }
                    util.ToastUtils.show(activity, "已清除")
                    // The sheet passed as the first argument, not the owner, is dismissed after
                    // all items are cleared.
                    sheet.dismiss()
                }
                return Unit
            }
            KIND_EXPLORER_PATH -> {
                // keep only the path segments up to the clicked one
                val index = (arg2 as Number).toInt()
                val activity = owner as StorageExplorerActivity
                val state = activity.explorerViewModel().pathSegments
                // Compare-and-set retry: if another writer changes the segments between the read
                // and the write, the slice is recomputed from the new value. Example: segments [a,
                // b, c] with index 2 become [a, b], and an empty list is kept as is.
                do {
                    val current = state.value
                    var list = current as List<*>
                    if (list.isNotEmpty()) {
                        list = list.slice(0 until index)
                    }
                } while (!state.compareAndSet(current, list as List<String>))
                return Unit
            }
            KIND_ADD_SHORTCUT -> {
                val bean = arg1 as ShortCutItem
                val callback = arg2 as () -> Unit
                // Items already marked added are ignored; otherwise the add runs in the fragment
                // view's lifecycle scope with the callback wrapped in ActionWrapper.
                if (!bean.added) {
                    val fragment = owner as LinkShortCutNewFragment
                    val wrapper = ActionWrapper(callback, 0)
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = { LinkShortCutAddHandler(fragment, bean, wrapper)() }
                    )
                }
                return Unit
            }
            KIND_COPY_ERROR -> {
                val file = arg1 as File
                val exception = arg2 as IOException
                Log.e("FileExt",
                    "file copy " + (owner as File).path + " to " + file.path + " failed.", exception)
                // Logs the source (owner) and destination paths with the exception, then returns
                // SKIP so the copy continues past this file.
                return OnErrorAction.SKIP
            }
        }
        return Unit
    }

    companion object {
        const val KIND_CHECKBOX_SHEET = 0
        const val KIND_CLEAR_TRACES_DIALOG = 1
        const val KIND_EXPLORER_PATH = 2
        const val KIND_SETTING_CLEAR = 3
        const val KIND_ADD_SHORTCUT = 4
        const val KIND_COPY_ERROR = 5
        const val KIND_COPY_ERROR_HANDLER = 6
    }
}
