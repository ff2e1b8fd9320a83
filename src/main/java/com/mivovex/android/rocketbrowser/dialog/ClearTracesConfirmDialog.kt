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
import app.styles.DefaultStyles
import theme.ThemeUtils

class ClearTracesConfirmDialog :
    BaseDialogFragment<DialogClearTracesConfirmBinding>() {

    override fun releaseResources() {

    }

    override fun setupViews() {

        ThemeUtils.getInstance(requireContext()).let { skinProvider ->
            applyTheme(skinProvider)
            ViewUtils.onClick(binding!!.confirmActionBar.btnSure) {
                confirmAction()
                dialog?.dismiss()

            }
            ViewUtils.onClick(binding!!.confirmActionBar.btnCancel) {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        val inflate = inflater.inflate(R.layout.dialog_clear_traces_confirm, null, false)
        val id = R.id.confirm_action_bar
        val confirmActionBar = ViewBindings.findChildViewById<View>(inflate, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(id)))
        val binding = LayoutBottomSheetConfirmBinding.bind(confirmActionBar)
        val recyclerView = R.id.recycler_view
        ViewBindings.findChildViewById<TextView>(inflate, recyclerView)
            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(recyclerView)))
        val id1 = R.id.title
        ViewBindings.findChildViewById<AppCompatTextView>(inflate, id1)
            ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(id1)))
        val binding1 = DialogClearTracesConfirmBinding(inflate as FrameLayout, binding)
        return binding1
    }

    var confirmAction: () -> Unit = DefaultStyles.DEFAULT_ACTION

    /** The clear step as the clear-traces dialog names it. */
    var onClear: () -> Unit by ::confirmAction

}
