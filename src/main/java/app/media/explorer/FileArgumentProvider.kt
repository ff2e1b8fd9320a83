/*
 * Computes a value on demand for MediaFileActivity from its launching intent; the result depends
 * on the type field, so callers must handle either Unit or a parameters object.
 */
package app.media.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaFileActivity
import util.CoroutineResults

class FileArgumentProvider(
    private val activity: MediaFileActivity,
    private val type: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Type 0 reports an unsupported file type; any other type wraps the media type and directory
        return when (type) {
            0 -> {
                util.ToastUtils.show(activity, "无法打开该文件类型")
                Unit
            }

            1 -> CoroutineResults.parametersOf(
                activity.intent.getIntExtra(
                    "mediaType",
                    2,
                ),
                activity.intent.getStringExtra("dir") ?: ""
            )

            else -> CoroutineResults.parametersOf(
                activity.intent.getIntExtra(
                    "mediaType",
                    2,
                ),
                activity.intent.getStringExtra("dir") ?: ""
            )
        }
    }
}
