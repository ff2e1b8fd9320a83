package com.mivovex.android.rocketbrowser.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A confirm dialog with a checkbox: "sure" passes the checkbox state to [onConfirm], "cancel" runs
 * [onCancel]; both close it.
 */
class ConfirmWithCheckboxDialog(
    context: Context,
    private val onConfirm: (Boolean) -> Any?,
    private val onCancel: () -> Unit
) : Dialog(context) {
    var titleText: String? = null
    var contentText: String? = null
    var checkboxText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(titleText)
        val checkBox = CheckBox(context).apply { text = checkboxText }
        val sure = Button(context).apply { text = "确定" }
        val cancel = Button(context).apply { text = "取消" }
        sure.setOnClickListener { dismiss(); onConfirm(checkBox.isChecked) }
        cancel.setOnClickListener { dismiss(); onCancel() }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 32, 48, 16)
            addView(TextView(context).apply { text = contentText })
            addView(checkBox)
            addView(LinearLayout(context).apply { addView(cancel); addView(sure) })
        })
    }
}
