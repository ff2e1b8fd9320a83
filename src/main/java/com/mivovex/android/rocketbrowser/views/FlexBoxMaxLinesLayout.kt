package com.mivovex.android.rocketbrowser.views

import android.content.Context
import com.google.android.flexbox.FlexboxLayoutManager

/** A flex-wrap layout manager that shows at most [maxVisibleLines] lines (the search history: 2 or 20). */
class FlexBoxMaxLinesLayout(context: Context) : FlexboxLayoutManager(context) {
    /**
     * maxLine is the FlexboxLayoutManager limit; set it to change how many lines show.
     */
    val maxVisibleLines: Int get() = maxLine

    /** How many items the shown lines hold. */
    val visibleItemCount: Int get() = flexLinesInternal.sumOf { it.itemCount }
}
