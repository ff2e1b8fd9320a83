package app.adhelper

import android.app.Activity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import trie.TrieMatch
import kotlin.math.roundToLong

object NumberUtils {
    /** Matches in text order. */
    val positionComparator: Comparator<TrieMatch> = compareBy { it.start }

    /** Draws the activity under a transparent status bar. */
    fun setImmersive(activity: Activity) {
        QMUIStatusBarHelper.translucent(activity)
    }

    /** [value] rounded to the nearest whole number; throws for NaN. */
    fun round(value: Double): Long = value.roundToLong()
}
