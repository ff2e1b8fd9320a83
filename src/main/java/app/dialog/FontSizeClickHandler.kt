package app.dialog

import android.view.View
import com.mivovex.android.rocketbrowser.dialog.FontSizeBottomSheet
import kotlin.jvm.internal.Lambda

/**
 * 字体大小调节按钮的点击监听器处理类。
 *
 * 使用泛型 [Lambda] 实现的简洁写法，通过 [mode] 区分减小、增大字体或关闭弹窗。
 * 回调签名为 `(View) -> Unit`。
 *
 * @property sheet 字体大小调节弹窗实例
 * @property mode 操作模式：0 表示减小字体，1 表示增大字体，其他值表示关闭弹窗
 */
class FontSizeClickHandler(val sheet: FontSizeBottomSheet,val mode:Int):Lambda<Unit>(1),(View)->Unit {
    /**
     * 当点击对应按钮时触发的逻辑。
     *
     * @param p1 被点击的 [View]（未使用）
     *
     * 根据 [mode] 执行不同的操作：
     * - `0`: 当前进度减去 20，并更新 SeekBar 的进度。
     * - `1`: 当前进度加上 20，并更新 SeekBar 的进度。
     * - 其他值: 关闭弹窗。
     */
    override fun invoke(p1:View) {
        when(mode){
            0->{
                // Progress moves in steps of 20 from the current left thumb value; with a value of
                // 30, decreasing requests 10.
                val cur = sheet.binding.seekBar.leftSeekBar.progress
                // Values past the bar's range are passed as is; any clamping is left to
                // setProgress.
                sheet.binding.seekBar.setProgress(cur - 20)
            }
            1->{
                val cur = sheet.binding.seekBar.leftSeekBar.progress
                sheet.binding.seekBar.setProgress(cur + 20)
            }

            else->{
                // Any mode other than 0 or 1 closes the sheet.
                sheet.dismiss()
            }
        }
    }
}
