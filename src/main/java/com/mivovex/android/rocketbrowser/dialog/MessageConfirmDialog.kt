/*
 * Shows a confirm dialog whose message and button text are copied into the views only when
 * showMessage() or showDialog() runs.
 */
package com.mivovex.android.rocketbrowser.dialog

import util.ViewUtils
import android.content.Context
import android.view.ViewGroup
import com.mivovex.android.rocketbrowser.databinding.DialogMessageConfirmBinding
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import app.dialog.DialogClickListener
import theme.ThemeUtils

class MessageConfirmDialog(
    context: Context,
    val onConfirm: () -> Unit
) : QMUIBaseDialog(context, R.style.MessageDialogStyle) {

    val binding = DialogMessageConfirmBinding.inflate(layoutInflater)

    /**
     * title fills the content view, not a title. The aliases below swap names: titleText reads and
     * writes confirmText, and messageText reads and writes title.
     */
    var title: String? = null
    var confirmText: String? = null

    /** The confirm button's text and the message, as the user screen names them. */
    var titleText: String? by ::confirmText
    var messageText: String? by ::title

    init {
        setSkinManager(ThemeUtils.getInstance(context))
        setContentView(
            binding.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // Index 0 marks the sure button and 1 the cancel button for the shared click listener.
        ViewUtils.onClick(binding.btnSure, DialogClickListener(this, 0))
        ViewUtils.onClick(binding.btnCancel, DialogClickListener(this, 1))
    }

    fun showMessage() {
        binding.content.text = title
        binding.btnSure.text = confirmText

        super.show()
    }

    fun showDialog() = showMessage()

    /**
     * Unlike showMessage(), this leaves the views' texts as they are, so values set on the fields
     * do not appear.
     */
    override fun show() {
        super.show()
    }
}
