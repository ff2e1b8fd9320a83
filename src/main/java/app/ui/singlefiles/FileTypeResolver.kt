/*
 * Returns Any, so callers must check the result: Unit after the toast, otherwise the launching
 * intent's fileType extra, or -1 when it is absent.
 */
package app.ui.singlefiles

import com.mivovex.android.rocketbrowser.ui.explorer.list.single.SingleTypeFilesActivity

class FileTypeResolver(
    private val activity: SingleTypeFilesActivity,
    private val fileType:Int
) {
    // 0: 提示无法打开；其他: 返回 Intent 中的文件类型
    operator fun invoke(): Any {
        when(fileType) {
            0 -> {
                activity.showToast("无法打开该文件类型")
                return Unit
            }
        }

        return activity.intent.getIntExtra("fileType", -1)
    }
}
