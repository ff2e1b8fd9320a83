package app.dialog

import android.view.View
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/**
 * 底部弹窗中的列表项点击监听器。
 *
 * 点击后把对应位置的数据项（越界时为 null）交给回调，并关闭弹窗；
 * [mode] 只区分使用场景，各模式的处理相同。
 *
 * @property onItemClick 数据选中后的回调函数（携带选中项对象）
 * @property items 当前列表弹窗中展示的数据项列表
 * @property mode 使用场景的模式
 */
class SearchItemClickListener(val onItemClick:(Any?) -> Any?,val items:List<Any>,val mode:Int) : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    /**
     * 当用户点击选项时触发。
     *
     * @param dialog 当前 BottomSheet 弹窗实例
     * @param itemView 被点击的列表项视图
     * @param position 被点击项在列表中的位置索引
     * @param title 被点击项的标题
     */
    override fun onClick(dialog:QMUIBottomSheet,itemView:View,position:Int,title:String?){
        // Both branches are identical; mode does not affect the result.
        when(mode){
            0 -> {
                // An out-of-range position gives the callback null rather than throwing.
                onItemClick(items.getOrNull(position))
                dialog.dismiss()
            }

            else -> {
                onItemClick(items.getOrNull(position))
                dialog.dismiss()
            }
        }


    }
}
