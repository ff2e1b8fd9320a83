package app.adhelper

import android.app.Activity
import app.media.MediaQueries
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import repository.StorageRepository
import trie.TrieMatch
import kotlin.math.roundToLong

/**
 * These helpers hold no state. round works like Math.round, so 2.5 gives 3 and -2.5 gives -2.
 */
object NumberUtils {
    /** Matches in text order. */
    val positionComparator: Comparator<TrieMatch> = compareBy { it.start }

    /** Draws the activity under a transparent status bar. */
    fun setImmersive(activity: Activity) {
        // This affects only the activity passed, so each screen calls it itself.
        QMUIStatusBarHelper.translucent(activity)
    }

    /** [value] rounded to the nearest whole number; throws for NaN. */
    fun round(value: Double): Long = value.roundToLong()

    /** Audio files on the device. */
    fun countAudio(repository: StorageRepository): Int = repository.countFiles(MediaQueries.AUDIO_FILTER)

    /** Images on the device (the home's 图片 cell). */
    fun countBookmarks(repository: StorageRepository): Int = repository.countFiles(MediaQueries.IMAGE_FILTER)

    /** Videos on the device (the home's 视频 cell). */
    fun countBriefs(repository: StorageRepository): Int = repository.countFiles(MediaQueries.VIDEO_FILTER)

    /** Office documents, PDFs and plain text on the device. */
    fun countDocuments(repository: StorageRepository): Int = repository.countFiles(MediaQueries.documentSelection())

    /** Archives on the device (the home's 压缩包 cell). */
    fun countShorts(repository: StorageRepository): Int = repository.countFiles(MediaQueries.archiveSelection())
}
