/*
 * A confirmation dialog fragment for clearing traces. setupViews applies the theme, binds sure to
 * run confirmAction and then dismiss, and binds cancel to dismiss only. createBinding inflates the
 * layout itself, checks that the action bar, list and title views exist, and builds the binding
 * from the root and the action bar. Callers set confirmAction, or onClear, which is the same
 * property, before the user taps sure. The default is a no-op action.
 */
package com.mivovex.android.rocketbrowser.dialog

import util.ViewUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.mivovex.android.rocketbrowser.databinding.DialogClearTracesConfirmBinding
import com.mivovex.android.rocketbrowser.databinding.LayoutBottomSheetConfirmBinding
import com.mivovex.android.rocketbrowser.ui.BaseDialogFragment
import com.csxx.cbrowser.R
import app.styles.NoOpAction
import theme.ThemeUtils

class ClearTracesConfirmDialog :
    BaseDialogFragment<DialogClearTracesConfirmBinding>() {

    override fun releaseResources() {

    }

    override fun setupViews() {

        ThemeUtils.getInstance(requireContext()).let { skinProvider ->
            applyTheme(skinProvider)
            ViewUtils.onClick(binding!!.confirmActionBar.btnSure) {
                // The action runs before dismissal, so if it throws, the dialog stays open.
                confirmAction()
                dialog?.dismiss()

            }
            ViewUtils.onClick(binding!!.confirmActionBar.btnCancel) {
                // Allowing state loss lets cancel close the dialog even after the host has saved
                // its state.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        val inflate = inflater.inflate(R.layout.dialog_clear_traces_confirm, null, false)
        val id = R.id.confirm_action_bar
        // Each required lookup throws with the resource name when the view is absent, so a layout
        // that lacks one fails at creation.
        val confirmActionBar = ViewBindings.findChildViewById<View>(inflate, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(id)))
        val binding = LayoutBottomSheetConfirmBinding.bind(confirmActionBar)
        val recyclerViewId = R.id.recycler_view
        ViewBindings.findChildViewById<TextView>(inflate, recyclerViewId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(recyclerViewId)))
        val titleId = R.id.title
        ViewBindings.findChildViewById<AppCompatTextView>(inflate, titleId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(titleId)))
        return DialogClearTracesConfirmBinding(inflate as FrameLayout, binding)
    }

    var confirmAction: () -> Unit = NoOpAction.DEFAULT_ACTION

    /** The clear step as the clear-traces dialog names it. */
    var onClear: () -> Unit by ::confirmAction

}
