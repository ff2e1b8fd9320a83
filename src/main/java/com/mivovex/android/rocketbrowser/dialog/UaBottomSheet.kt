/*
 * Shows a list of SelectedItem choices in a bottom sheet and hands the chosen one to callback. The
 * adapter starts with the row at value marked. It receives item clicks through
 * UaBottomSheetItemClick, which gets the items, the adapter holder and callback. The sure button
 * passes the item field to callback and then closes the sheet; cancel closes it without calling
 * callback.
 */
package com.mivovex.android.rocketbrowser.dialog

import util.ViewUtils
import android.annotation.SuppressLint
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivovex.android.rocketbrowser.databinding.LayoutBottomSheetUaBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.browser.adapter.UaSetCenterAdapter
import com.mivovex.android.rocketbrowser.views.decoration.HorizontalDividerItemDecoration
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import app.dialog.UaBottomSheetItemClick
import kotlin.jvm.internal.Ref
import model.SelectedItem
import theme.ThemeUtils

@SuppressLint("NotifyDataSetChanged")
class UaBottomSheet(
    context: BaseActivity,
    value: Int,
    items: List<SelectedItem>,
    callback: (Any?) -> Any?
) : QMUIBottomSheet(context, 0) {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Null until other code stores a choice; nothing in this class assigns it, so the sure button
     * can pass null to callback.
     */
    var item: SelectedItem? = null

    /** The picked agent, as the UA callback (ActionLambda 1) names it. */
    val selectedItem: SelectedItem? get() = item

    init {
        val binding = LayoutBottomSheetUaBinding.inflate(layoutInflater)
        addContentView(binding.root)
        setSkinManager(ThemeUtils.getInstance(context))
        // Sixteen density-independent pixels converted to pixels, e.g. 16 × 2.0 = 32 at a density
        // of 2.0; toInt() drops any fraction.
        setRadius((context.resources.displayMetrics.density * 16).toInt())
        setCancelable(true)
        behavior.setAllowDrag(true)

        // callback runs before dismiss(), and its return value is ignored.
        ViewUtils.onClick(binding.btnSure) {
            callback(item)
            dismiss()
        }
        // The adapter sits in a shared holder, so UaBottomSheetItemClick reads the same adapter
        // that is set a few lines below.
        val adapterRef = Ref.ObjectRef<UaSetCenterAdapter?>()
        ViewUtils.onClick(binding.btnCancel) { dismiss() }
        binding.rcvView.apply {
            layoutManager = LinearLayoutManager(
                context, RecyclerView.VERTICAL,
                false
            )

            // Transparent dividers sized 20 dp space the rows apart, e.g. 60 px at a density of
            // 3.0.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                    .size((context.resources.displayMetrics.density * 20).toInt())
                    .color(Color.TRANSPARENT)
                    .build()
            )

            val adapter = UaSetCenterAdapter()
            adapterRef.element = adapter
            setAdapter(adapter)
            adapterRef.element?.apply {
                selectedPosition = value
            }

            adapterRef.element?.setList(items)
            adapterRef.element?.setOnItemClickListener(
                UaBottomSheetItemClick(this@UaBottomSheet, items, adapterRef, callback))
        }
    }

    override fun show() {
        super.show()
    }
}
