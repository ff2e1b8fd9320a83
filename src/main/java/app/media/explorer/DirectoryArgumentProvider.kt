/*
 * Supplies a value for the media directory screen on demand: type 0 returns the intent's media
 * type, and other types wrap activity.mediaType() through CoroutineResults.parametersOf.
 */
package app.media.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaDirectoryActivity
import util.CoroutineResults

class DirectoryArgumentProvider(
    private val activity: MediaDirectoryActivity,
    private val type: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            // Falls back to 2 when the intent has no mediaType extra.
            0 -> activity.intent.getIntExtra(
                "mediaType",
                2,
            )

            1 -> CoroutineResults.parametersOf(activity.mediaType())
            else -> CoroutineResults.parametersOf(activity.mediaType())
        }
    }
}
