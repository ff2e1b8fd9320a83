package com.mivovex.android.rocketbrowser.dialog

import util.ViewUtils
import android.content.Context
import android.view.ViewGroup
import app.dialog.SingleEditDialogAction
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.DialogSingleEditBinding
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import theme.ThemeUtils

/**
 * A dialog with one text field: [title] above it, [content] as its starting text. Sure hands
 * [onConfirm] the dialog, its [key] and the text when it is not blank; the dialog stays open.
 */
class SingleEditDialog(
    context: Context,
    val onConfirm: (SingleEditDialog, String?, String) -> Unit
) : QMUIBaseDialog(context, R.style.MessageDialogStyle) {

    val binding = DialogSingleEditBinding.inflate(layoutInflater)

    var title: String? = null
    var content: String? = null
    var key: String? = null

    init {
        setSkinManager(ThemeUtils.getInstance(context))
        setContentView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        ViewUtils.onClick(binding.btnClear, SingleEditDialogAction(this, 0))
        ViewUtils.onClick(binding.btnSure, SingleEditDialogAction(this, 1))
        ViewUtils.onClick(binding.btnCancel, SingleEditDialogAction(this, 2))
    }

    /**
     * The fields are copied into the views on every show, so changing title or content between
     * shows takes effect.
     */
    override fun show() {
        binding.title.text = title
        binding.editText.setText(content)
        // This puts the cursor after the starting text; a null content leaves the field empty with
        // the cursor at 0.
        binding.editText.setSelection(binding.editText.text.length)
        super.show()
    }
}
