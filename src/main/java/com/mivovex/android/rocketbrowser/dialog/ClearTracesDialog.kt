/*
 * Shows a dialog fragment listing clearable data kinds as checkboxes: history, storage, cookies,
 * form data and geolocation permissions. Each row is tagged with an R.id action id, and the dialog
 * has sure and cancel buttons. The adapter reports check changes through a LambdaCallback bound to
 * this dialog, and selectedItems holds the ticked rows. Sure passes the click to
 * ClearTracesDialogAction. Cancel clears clearListener, which is also reachable as onConfirm,
 * before dismissing. setupViews dereferences the binding with !!, so it must run after
 * createBinding.
 */
package com.mivovex.android.rocketbrowser.dialog

import util.ViewUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dialog.CheckboxItem
import app.dialog.LambdaCallback
import com.mivovex.android.rocketbrowser.databinding.DialogClearTracesBinding
import com.mivovex.android.rocketbrowser.databinding.LayoutBottomSheetConfirmBinding
import com.mivovex.android.rocketbrowser.ui.BaseDialogFragment
import com.csxx.cbrowser.R
import app.dialog.ClearTracesDialogAction
import theme.ThemeUtils

class ClearTracesDialog :
    BaseDialogFragment<DialogClearTracesBinding>() {

    override fun releaseResources() {
    }

    override fun setupViews() {

        // A new adapter is built on every setupViews call. Reading adapter before this line
        // throws, because it is lateinit.
        adapter = CheckboxAdapter(LambdaCallback(this, LambdaCallback.KIND_CLEAR_TRACES_DIALOG))

        ThemeUtils.getInstance(requireContext()).let { skinProvider ->
            applyTheme(skinProvider)
            binding!!.let { binding2 ->
                binding2.recyclerView.adapter = adapter
                binding2.recyclerView.layoutManager = LinearLayoutManager(context)
                // Rows appear in the order added. items is a LinkedHashSet, so insertion order is
                // kept and an item equal to one already present is not added again.
                addItem(getString(R.string.text_clear_history), R.id.action_clear_history)
                addItem(getString(R.string.text_clear_storage), R.id.action_clear_storage)
                addItem(getString(R.string.text_clear_cookie), R.id.action_clear_cookie)
                addItem(getString(R.string.text_clear_form), R.id.action_clear_form)
                addItem(getString(R.string.text_clear_geo), R.id.action_clear_geo_permission)
                // A copy is submitted, so later changes to items do not alter the list the adapter
                // diffs.
                adapter.submitList(items.toList())
                ViewUtils.onClick(binding2.confirmActionBar.btnSure) {
                    // The clicked view is passed to a ClearTracesDialogAction built around this
                    // dialog.
                    ClearTracesDialogAction(this, 0).invoke(it)
                }
                ViewUtils.onClick(binding2.confirmActionBar.btnCancel) {
                    // The listener is dropped before dismissing, so after cancel nothing the
                    // caller set stays reachable through this dialog.
                    clearListener = null
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        val inflate = inflater.inflate(R.layout.dialog_clear_traces, null, false)
        val id = R.id.confirm_action_bar
        val confirmActionBar = ViewBindings.findChildViewById<View>(inflate, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(id)))
        val binding = LayoutBottomSheetConfirmBinding.bind(confirmActionBar)
        val recyclerViewId = R.id.recycler_view
        // Unlike the confirm dialog, this binding keeps the recycler view found here and passes it
        // in.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(inflate, recyclerViewId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(recyclerViewId)))
        val titleId = R.id.title
        ViewBindings.findChildViewById<AppCompatTextView>(inflate, titleId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(titleId)))
        return DialogClearTracesBinding(inflate as FrameLayout, binding, recyclerView)
    }

    /**
     * tag may be null. Each row here passes an R.id action id, so consumers can tell rows apart
     * without comparing text.
     */
    fun addItem(text: String, tag: Int?) {
        items.add(CheckboxItem(text, tag = tag))
    }

    /**
     * Takes one untyped argument and returns an untyped result. Null means nobody is listening.
     */
    var clearListener: ((Any?) -> Any?)? = null

    /** The confirm action as the Mine page names it: gets the ticked items once the confirm step says yes. */
    var onConfirm: ((Any?) -> Any?)? by ::clearListener

    /** The ticked rows. */
    val selectedItems: LinkedHashSet<CheckboxItem> = LinkedHashSet()
    /**
     * Holds every offered row in display order. The adapter receives a copy of it.
     */
    val items: LinkedHashSet<CheckboxItem> = LinkedHashSet()
    lateinit var adapter: CheckboxAdapter
}
