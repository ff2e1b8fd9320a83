/*
 * Builds a bottom-sheet dialog from a CheckboxItemsBuilder. It inflates the checkbox-list layout,
 * fills it with the builder's title and items, and wires the sure and cancel buttons. Check
 * changes from the adapter go through a LambdaCallback tied to this sheet. selectedItems holds the
 * chosen items and is emptied when the sheet is dismissed. confirmCallback is copied from the
 * builder.
 */
package com.mivovex.android.rocketbrowser.dialog

import util.ViewUtils
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.CheckboxItem
import app.dialog.CheckboxSheetConfirmClick
import app.dialog.LambdaCallback
import app.dialog.CheckboxItemsBuilder
import com.mivovex.android.rocketbrowser.databinding.LayoutCheckboxBottomSheetBinding
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import theme.ThemeUtils

class CheckboxBottomSheet(
    context: Context,
    builder: CheckboxItemsBuilder
) : QMUIBottomSheet(context, 0) {
    val confirmCallback: ((CheckboxBottomSheet, List<CheckboxItem>) -> Unit)?

    init {
        val view =
            layoutInflater.inflate(R.layout.layout_checkbox_bottom_sheet, null, false)
        val binding = LayoutCheckboxBottomSheetBinding.bind(view)
        val title = binding.title
        val confirmActionBarBinding = binding.confirmActionBar
        val recyclerView = binding.recyclerView
        confirmCallback = builder.callback
        addContentView(binding.root)
        val adapter = CheckboxAdapter(LambdaCallback(this, LambdaCallback.KIND_CHECKBOX_SHEET))
        ThemeUtils.getInstance(context).let { skinProvider ->
            setSkinManager(skinProvider)
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        val titleText = builder.title
        // A null or empty title hides the title view completely instead of leaving a blank row.
        if (titleText.isNullOrEmpty()) {
            title.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
            title.text = titleText
        }
        // Each row bind reports that item's checked state through the adapter callback.
        adapter.submitList(builder.items)

        // Both buttons use CheckboxSheetConfirmClick with this sheet, with 0 passed for sure and 1
        // for cancel.
        ViewUtils.onClick(confirmActionBarBinding.btnSure, CheckboxSheetConfirmClick(this, 0))
        ViewUtils.onClick(confirmActionBarBinding.btnCancel, CheckboxSheetConfirmClick(this, 1))
        setCancelable(true)
        // Set to true each time a sheet is built. Nothing here sets it back.
        BottomSheetFlags.checkboxSheetShown = true
    }

    override fun dismiss() {
        super.dismiss()
        // Cleared after dismissal, so showing the same sheet again starts with an empty selection.
        selectedItems.clear()
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this is set only after
     * the init block has run. Code in init must not touch it.
     */
    val selectedItems = LinkedHashSet<CheckboxItem>()

}
