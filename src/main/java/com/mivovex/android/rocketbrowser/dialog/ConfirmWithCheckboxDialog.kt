package com.mivovex.android.rocketbrowser.dialog

import util.ViewUtils
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.dialog.ConfirmWithCheckboxDialogAction
import com.mivovex.android.rocketbrowser.databinding.DialogConfirmWithCheckboxBinding

/**
 * A confirm dialog with a checkbox: "sure" passes the checkbox state to [onConfirm], "cancel" closes
 * it; [onCancel] runs when it is cancelled with back.
 */
class ConfirmWithCheckboxDialog(
    context: Context,
    val onConfirm: (Boolean) -> Any?,
    private val onCancel: () -> Unit
) : Dialog(context) {
    var titleText: String? = null
    var contentText: String? = null
    var checkboxText: String? = null
    val binding = DialogConfirmWithCheckboxBinding.inflate(layoutInflater)

    /**
     * The text properties are read only here, at first show, so set them before showing; later
     * changes do not reach the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(titleText)
        binding.content.text = contentText
        binding.checkBox.text = checkboxText
        ViewUtils.onClick(binding.btnSure, ConfirmWithCheckboxDialogAction(this, 0))
        ViewUtils.onClick(binding.btnCancel, ConfirmWithCheckboxDialogAction(this, 1))
        // Only cancel() fires this listener, for example on back; a plain dismiss() does not.
        setOnCancelListener { onCancel() }
        setContentView(binding.root)
    }
}
