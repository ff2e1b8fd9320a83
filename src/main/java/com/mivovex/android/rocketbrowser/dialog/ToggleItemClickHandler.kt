package com.mivovex.android.rocketbrowser.dialog

import android.view.View

/**
 * 菜单项单击处理程序
 * 
 * @property holder 菜单项视图持有者对象，包含菜单项的数据和视图
 */
class ToggleItemClickHandler(
    private val holder: MenuAdapter.MenuItemToggleViewHolder
) : (View) -> Unit {

    /**
     * 处理菜单项点击事件
     * 
     * @param view 被点击的视图对象
     */
    override fun invoke(view: View) = holder.binding.text.toggle()
}
