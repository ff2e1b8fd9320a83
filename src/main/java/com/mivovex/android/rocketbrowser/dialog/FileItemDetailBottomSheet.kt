/*
 * Shows a file item's name, path, formatted size and modification time in a bottom sheet, all
 * filled in once in the constructor from the given item. The layout is inflated, added as content
 * and skinned before its text views are set. The sheet can be dismissed with the cancel button, by
 * cancelling, or by dragging.
 */
package com.mivovex.android.rocketbrowser.dialog

import com.mivovex.android.rocketbrowser.databinding.LayoutFileItemDetailBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import util.CoroutineResults
import datetime.DateFormatUtils
import app.file.FileItem
import theme.ThemeUtils
import java.util.Date
import app.support.ButtonClickListener

class FileItemDetailBottomSheet(
    activity: BaseActivity,
    item: FileItem
) : QMUIBottomSheet(activity, 0) {

    init {
        val binding =
            LayoutFileItemDetailBinding.inflate(layoutInflater)

        val dateText = binding.textDate

        val filNameText = binding.textName
        val pathText = binding.textPath
        val sizeText = binding.textSize
        val titleText = binding.title

        addContentView(binding.root)
        setSkinManager(ThemeUtils.getInstance(activity))
        titleText.text = "详情"
        filNameText.text = "名称："+item.displayName

        pathText.text = "位置："+item.path
        val size = CoroutineResults.formatSize(item.size)
        sizeText.text = "大小："+size
        // The item stores its time in seconds but Date takes milliseconds, so 1,000 seconds
        // becomes Date(1_000_000).
        val date = item.lastModifiedInSeconds.let { Date(it*1000) }
        dateText.text = "时间："+DateFormatUtils.format(date)


        // The cancel button's listener is built from this sheet and code 4.
        util.ViewUtils.onClick(binding.confirmActionBar.btnCancel, ButtonClickListener(this, 4))

        setCancelable(true)
        behavior.setAllowDrag(true)
    }



}
