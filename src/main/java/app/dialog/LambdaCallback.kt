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
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import com.mivovex.android.rocketbrowser.ui.setting.SettingActivity
import com.mivovex.android.rocketbrowser.ui.shortcut.LinkShortCutNewFragment
import com.csxx.cbrowser.R

import java.io.File
import java.io.IOException

import app.data.ShortCutItem
import app.shortcut.ActionWrapper
import app.shortcut.LinkShortCutAddHandler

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
     * Keeps the owner's selectedItems in step with a checkbox: checked adds the item and unchecked
     * removes it. The collection decides how duplicates are handled.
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
            KIND_EXPLORER_PATH -> {
                // keep only the path segments up to the clicked one
                val index = (arg2 as Number).toInt()
                val activity = owner as StorageExplorerActivity
                val state = activity.explorerViewModel().pathSegments
                // Compare-and-set retry: the trimmed list is published only if the state still
                // holds the value read, otherwise it rereads and tries again.
                do {
                    val current = state.value
                    var list = current as List<*>
                    // An empty list is published unchanged.
                    if (list.isNotEmpty()) {
                        list = a9.z_2.T0(s9.f(0, index), list)
                    }
                } while (!state.h(current, list))
                return Unit
            }
            KIND_SETTING_CLEAR -> {
                val sheet = arg1 as CheckboxBottomSheet
                val items = arg2 as List<*>
                // An empty selection only shows a prompt. The sheet stays open.
                if (items.isEmpty()) {
                    com.bumptech.glide.d.o0(owner as SettingActivity, "请选择清理项", null, 14)
                } else {
                    val activity = owner as SettingActivity
                    // Same clearing steps as the traces dialog, except that history is cleared
                    // through the activity's view model.
                    for (item in items) {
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
                    com.bumptech.glide.d.o0(activity, "已清除", null, 14)
                    // Dismissed only after every selected step has run.
                    sheet.dismiss()
                }
                return Unit
            }
            KIND_ADD_SHORTCUT -> {
                val bean = arg1 as ShortCutItem
                val callback = arg2 as Function0<*>
                // Items already added are ignored, so a repeated tap launches no second add.
                if (!bean.added) {
                    val fragment = owner as LinkShortCutNewFragment
                    // The completion callback is wrapped and handed to the handler, so it runs
                    // only once the add coroutine reaches it.
                    val wrapper = ActionWrapper(callback, 0)
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = LinkShortCutAddHandler(fragment, bean, wrapper, null)
                    )
                }
                return Unit
            }
            KIND_COPY_ERROR -> {
                val file = arg1 as File
                val exception = arg2 as IOException
                Log.e("FileExt",
                    "file copy " + (owner as File).path + " to " + file.path + " failed.", exception)
                // Logs the failed copy of the owner file to the target and returns SKIP, so the
                // copy carries on past this file.
                return OnErrorAction.SKIP
            }
            KIND_COPY_ERROR_HANDLER -> {
                val file = arg1 as File
                val exception = arg2 as IOException
                // Asks the owner's policy what to do. Only TERMINATE aborts, by throwing with the
                // failing file. Any other answer continues.
                if ((owner as (File, IOException) -> OnErrorAction).invoke(file, exception) == OnErrorAction.TERMINATE) {
                    throw k9.m_2(file)
                }
                return Unit
            }
            else -> {
                // the emitting coroutine must belong to the collecting one
                val count = (arg1 as Number).toInt()
                val element = arg2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (owner as aa.a0_2).b.get(key)
                // For the Job key, walk up from the emitting job past wrapper jobs. The first job
                // that is the collector's job, or is not a wrapper, must be the collector's job.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParent: Job? = null
                    var job: Job? = element as Job
                    while (job != null) {
                        if (job === collectJob || job !is ba.w_2<*>) {
                            emissionParent = job
                            break
                        }
                        job = job.parent
                    }
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // Counts one more matching element, but only when the collector has a job to
                    // match.
                    return if (collectJob != null) count + 1 else count
                }
                // A non-Job element must be the very one in the collector's context. Int.MIN_VALUE
                // marks a mismatch, so the final count cannot equal the expected size.
                return if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
        }
    }

    /**
     * Kind values used by the sites that create these callbacks. Any other value selects the
     * flow-context check.
     */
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
