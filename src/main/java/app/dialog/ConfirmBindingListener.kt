package app.dialog

import android.view.View
import app.sheet.listAdapter
import com.mivovex.android.rocketbrowser.databinding.LayoutBottomSheetConfirmBinding
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/**
 * 底部弹窗列表的选择监听，用于在选择项目时把选中位置绑定到视图中。
 *
 * - 列表项点击后，把所选的索引保存到视图的 tag 中。
 * - 同时更新列表适配器的选中状态。
 *
 * @param binding 底部确认框布局的视图绑定对象
 * @param mode 使用场景的模式，各模式的处理相同
 */
class ConfirmBindingListener(val binding: LayoutBottomSheetConfirmBinding,val mode:Int):QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    /**
     * 当用户点击某个列表项时触发的回调。
     *
     * @param dialog 当前操作的弹窗实例
     * @param itemView 被点击的视图项
     * @param position 点击项的索引位置
     * @param title 点击项的标题（可能为 null）
     */
    override fun onClick(
        dialog: QMUIBottomSheet,
        itemView: View,
        position: Int,
        title: String?
    ) {
        // Both branches are identical, so mode does not change behaviour.
        when(mode){
            0->{
                // 保存当前选中项信息到视图 tag 中（可用于后续读取）
                binding.selectionGroup.setTag(position)

                // 查找适配器并更新选中状态，触发列表刷新
                dialog.listAdapter?.apply {
                    // Reassigning the selection requires a full refresh, since the old and new
                    // rows both change appearance.
                    setCheckedIndex(position)
                    notifyDataSetChanged()
                }
            }
            else->{
                // 保存当前选中项信息到视图 tag 中（可用于后续读取）
                binding.selectionGroup.setTag(position)

                // 查找适配器并更新选中状态，触发列表刷新
                dialog.listAdapter?.apply {
                    setCheckedIndex(position)
                    notifyDataSetChanged()
                }
            }
        }


    }
}
