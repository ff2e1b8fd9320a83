package callback

import android.graphics.Bitmap

/** One tab as the tab preview shows it; id is the tab's index in the tab list. */
data class TabItem(
    val id: Int,
    val title: String,
    val favicon: Bitmap?,
    val preview: Bitmap?,
    val selected: Boolean
)
