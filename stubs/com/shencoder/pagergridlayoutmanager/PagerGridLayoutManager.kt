// Stand-in for PagerGridLayoutManager (com.shencoder:pagergridlayoutmanager, not on Maven Central):
// only the members the app calls. It lays the cells out as a plain vertical grid of `columns`
// (every page one under the other) and reports pages of rows x columns cells to its listener.
package com.shencoder.pagergridlayoutmanager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PagerGridLayoutManager(private var rows: Int, private val columns: Int) :
    GridLayoutManager(null, columns, RecyclerView.VERTICAL, false) {

    interface PagerChangedListener {
        fun onPagerCountChanged(pagerCount: Int)
        fun onPagerIndexSelected(prePagerIndex: Int, currentPagerIndex: Int)
    }

    private var listener: PagerChangedListener? = null
    var pagerCount = -1
        private set
    var currentPagerIndex = 0
        private set
    private var handlingSlidingConflicts = false
    private var maxScrollOnFlingDuration = 0

    fun setPagerChangedListener(listener: PagerChangedListener?) {
        this.listener = listener
    }

    /**
     * Neither setting below is ever read in this stub; the library applies them to nested-scroll
     * conflicts and fling scrolling.
     */
    fun setHandlingSlidingConflictsEnabled(enabled: Boolean) {
        handlingSlidingConflicts = enabled
    }

    fun setMaxScrollOnFlingDuration(duration: Int) {
        maxScrollOnFlingDuration = duration
    }

    /** Rows of a page (the cells of a page are rows x columns). */
    fun setRows(rows: Int) {
        this.rows = rows
        requestLayout()
    }

    /** Scrolls to the first cell of page [pagerIndex]. */
    fun scrollToPagerIndex(pagerIndex: Int) {
        val previous = currentPagerIndex
        currentPagerIndex = pagerIndex
        scrollToPosition(pagerIndex * rows * columns)
        if (previous != pagerIndex) listener?.onPagerIndexSelected(previous, pagerIndex)
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        val count = (itemCount + rows * columns - 1) / (rows * columns)
        if (count != pagerCount) {
            pagerCount = count
            listener?.onPagerCountChanged(count)
        }
    }

    companion object {
        /** The library's debug logging switch; the stand-in logs nothing. */
        @JvmStatic
        fun setDebug(debug: Boolean) {}
    }
}
