/*
 * Draws horizontal dividers for a vertical RecyclerView. getItemOffsets reserves space below every
 * row but the last, and onDraw paints a band of that height under each attached child. The Builder
 * collects the size and color before build creates the decoration.
 */
package com.mivovex.android.rocketbrowser.views.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A divider of [size] pixels in [color] under every row of a vertical list but the last. */
class HorizontalDividerItemDecoration(private val size: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 5 items, positions 0 to 3 get the bottom gap. A view with no adapter position gives
        // -1, which is below the limit, so it gets the gap too.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.bottom = size
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Fills the band from the child's bottom edge down by size pixels across the child's
            // width.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
        }
    }

    class Builder(private val context: Context) {
        /**
         * Without a size call, the built divider is 0 pixels tall.
         */
        private var size = 0
        private var color = 0

        fun size(size: Int) = apply { this.size = size }

        fun color(color: Int) = apply { this.color = color }

        /**
         * Color 0 is fully transparent, so a build without color draws nothing visible.
         */
        fun build() = HorizontalDividerItemDecoration(size, color)
    }
}
