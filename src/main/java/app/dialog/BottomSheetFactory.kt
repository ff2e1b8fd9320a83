/*
 * Builds the bottom sheets used to pick one option from a list of SelectedItem values and holds a
 * drawable map of engine icons. createSelectSheet assembles a QMUI list sheet whose checked row is
 * the first selected item, wires item clicks to the caller's callback and adds a cancel footer
 * that dismisses the sheet. createUaSheet hands the same inputs to UaBottomSheet instead.
 */
package app.dialog

import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater

import com.mivovex.android.rocketbrowser.databinding.LayoutBottomSheetCancelBinding
import com.mivovex.android.rocketbrowser.dialog.UaBottomSheet
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetListItemModel
import theme.ThemeUtils

import model.SelectedItem
import app.styles.NoOpAction

object BottomSheetFactory {

    /**
     * Maps integer keys 1 to 6 to engine icon drawables; a lookup for any other key returns
     * SparseIntArray's default of 0.
     */
    val engineIcons = SparseIntArray().apply {

        put(1, R.drawable.icon_engine_baidu)

        put(2, R.drawable.icon_engine_360)

        put(3, R.drawable.icon_engine_wuzhui)

        put(4, R.drawable.icon_engine_bing)

        put(5, R.drawable.icon_engine_kuake)

        put(6, R.drawable.icon_engine_google)


    }

    /**
     * Inflated with a null parent so the footer view can be attached later by the sheet builder.
     */
    fun inflateCancelBinding(context: Context): LayoutBottomSheetCancelBinding {
        return LayoutBottomSheetCancelBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.layout_bottom_sheet_cancel, null, false)
        )
    }

    fun createSelectSheet(
        activity: BaseActivity,
        items: List<SelectedItem>,
        callback: (Any?) -> Any?
    ): QMUIBottomSheet {
        val css = NoOpAction.INSTANCE
        // indexOfFirst gives -1 when no item is selected, and that value goes straight to
        // setCheckedIndex.
        val checkedIndex = items.indexOfFirst { it.selected }
        val cancelBinding = inflateCancelBinding(activity)
        val sheet = BottomListSheetBuilder(activity, true).apply {
            setGravityCenter(true)
            setSkinManager(ThemeUtils.getInstance(activity))
            setCheckedIndex(checkedIndex)
            setTitle(activity.getResources().getText(R.string.text_ua_setting))
            setNeedRightMark(true)
            for (item in items) {
                // Each row's tag is the item's id converted to a string.
                addItem(
                    QMUIBottomSheetListItemModel(
                        item.name,
                        item.id.toString()
                    )
                )
            }
            setAllowDrag(true)
            addContentFooterView(cancelBinding.container)
            setOnSheetItemClickListener(SearchItemClickListener(callback, items, 0))
            setOnBottomDialogDismissListener(DismissCallback(css, 0))
        }.build()
        // Wired after build() because the listener needs the finished sheet to dismiss it.
        util.ViewUtils.onClick(cancelBinding.btnCancel, BottomSheetDismissClickListener(sheet, 5))
        return sheet
    }

    fun createUaSheet(
        context: BaseActivity,
        items: List<SelectedItem>,
        callback: (Any?) -> Any?
    ): UaBottomSheet {
        return UaBottomSheet(
            context,
            items.indexOfFirst { it.selected },
            items,
            callback
        )
    }
}
