package ad.util

import android.content.Context

/** Screen sizes for ad slots. */
object ScreenMetrics {
    /** The screen width in pixels. */
    fun resolveScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
