/*
 * Computes the blank gap around each RecyclerView child from its adapter position, the layout
 * manager's type and orientation, and reverseLayout. getItemOffsets first decides whether the item
 * sits on the first line, on the last line or in the last column. It then replaces layoutMode for
 * linear and staggered managers. Finally it fills outRect in the branch picked by the mode's enum
 * ordinal. The grid branch splits spacing between neighbours, so that two adjacent items together
 * add up to one gap.
 */
package com.mivovex.android.rocketbrowser.extension

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import divider.LayoutMode
import kotlin.math.ceil

/**
 * layoutMode and spacing are public and can be set by callers. However, getItemOffsets overwrites
 * layoutMode on every call unless the manager is a GridLayoutManager.
 */
class DefaultDecoration (val context: Context) :RecyclerView.ItemDecoration(){
    var layoutMode = LayoutMode.HORIZONTAL

    /**
     * This is the total gap in pixels that the branches below share out.
     */
    var spacing :Int = 1


    /**
     * Without a layout manager the method returns before outRect is touched.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        //判断当前的布局管理器Manager的属性
        val layoutManager = parent.layoutManager?:return
        //获取当前Item在整个列表中的位置顺序
        val position = parent.getChildAdapterPosition(view)

        var space = spacing
        //如果Manager中的布局顺序被反转，就需要反向进行分割线的绘制
        val isReversed = if (layoutManager is LinearLayoutManager){
            layoutManager.reverseLayout
        }else if (layoutManager is StaggeredGridLayoutManager){
            layoutManager.reverseLayout
        }else false

        //用下一个Item的位置顺序来简化代码
        val nextPosition = position+1
        //获取当前列表中的Item总个数
        val totalItemCount = layoutManager.itemCount
        //边缘距离
        var isFirstLine = false
        var isLastLine = false
        var isLastColumn = false

        // GridLayoutManager must be matched before LinearLayoutManager; otherwise grids would be
        // routed into the linear rules.
        when(layoutManager){
            is StaggeredGridLayoutManager ->{
                val spanCount = layoutManager.spanCount
                val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                // lane is 1-based here, so lane == spanCount marks the last span.
                val lane = layoutParams.spanIndex+1
                if (layoutManager.orientation == RecyclerView.VERTICAL){
                    isLastColumn = lane==spanCount
                    isFirstLine = if (isReversed){
                        // Staggered lines are derived from position, not measured. With spanCount
                        // 2 and 5 items, positions 0 and 1 form the first line, and positions 3
                        // and 4 (nextPosition > 3) form the last line. Reversing swaps the two
                        // tests.
                        nextPosition > totalItemCount - spanCount
                    }else{
                        nextPosition<= spanCount
                    }
                    isLastLine = if (isReversed){
                        nextPosition<= spanCount
                    }else nextPosition>totalItemCount-spanCount
                }else{
                    // In horizontal orientation, lines run along the spans, so first and last line
                    // come from the span index and last column comes from the position.
                    isLastColumn = nextPosition> totalItemCount-spanCount
                    isFirstLine = if (isReversed){
                        lane == spanCount
                    }else{
                        lane == 1
                    }
                    isLastLine = if (isReversed){
                        lane == 1
                    }else{
                        lane == spanCount
                    }
                }
            }
            is GridLayoutManager ->{
                val spanSizeLookup = layoutManager.spanSizeLookup
                val spanCount = layoutManager.spanCount
                // lane is the span group index (the row in vertical mode), and lane_i is the
                // 1-based span index inside that group.
                val lane = spanSizeLookup.getSpanGroupIndex(position,spanCount)
                // laneCount divides the item count by spanCount and rounds up: 7 items over 3
                // spans gives ceil(2.33) = 3. This treats every item as one span wide.
                val laneCount = ceil(totalItemCount.toFloat() / spanCount).toInt()
                val lane_i = spanSizeLookup.getSpanIndex(position, spanCount)+1
                val spanSize = spanSizeLookup.getSpanSize(position)

                if (layoutManager.orientation == RecyclerView.VERTICAL){
                    isFirstLine = if (isReversed){
                        lane == laneCount-1
                    }else if (position<1||nextPosition>spanCount){
                        false
                    }else{
                        lane==spanSizeLookup.getSpanGroupIndex(position-1, spanCount)
                    }
                    isLastLine = if (isReversed){
                        if (position<1|| nextPosition>spanCount){
                            false
                        }else lane == spanSizeLookup.getSpanGroupIndex(position-1, spanCount)
                    }else lane == laneCount-1
                    // An item is in the last column when its final span reaches spanCount. For
                    // example, spanCount 4, lane_i 3 and spanSize 2 give 3 + 2 - 1 = 4.
                    isLastColumn = lane_i+spanSize-1==spanCount
                }else{
                    isFirstLine = if (isReversed){
                        lane_i+spanSize-1==spanCount
                    }else{
                        lane_i==1
                    }
                    isLastLine = if (isReversed){
                        lane_i==1
                    }else{
                        lane_i+spanSize-1==spanCount
                    }
                    isLastColumn = lane == laneCount-1
                }
            }
            is LinearLayoutManager ->{
                if (layoutManager.orientation == RecyclerView.VERTICAL){
                    isFirstLine = if (isReversed){
                        nextPosition == totalItemCount
                    }else nextPosition == 1
                    isLastLine = if (isReversed){
                        nextPosition==1
                    }else nextPosition == totalItemCount
                    // A vertical list has a single column, so every item counts as the last
                    // column. A horizontal list has a single line, so every item is both the first
                    // and the last line.
                    isLastColumn = true
                }else{
                    isLastColumn = nextPosition == totalItemCount
                    isFirstLine = true
                    isLastLine = true
                }
            }
        }

        val isGrid = layoutManager is GridLayoutManager

        // The names are swapped for linear managers: a vertical list gets HORIZONTAL and a
        // horizontal list gets VERTICAL. Staggered grids get GRID. A GridLayoutManager keeps
        // whatever layoutMode already holds, so its flags feed whichever branch that value
        // selects.
        layoutMode = if (!isGrid && layoutManager is LinearLayoutManager){
            if (layoutManager.orientation ==RecyclerView.VERTICAL) LayoutMode.HORIZONTAL else LayoutMode.VERTICAL
        }else if (layoutManager is StaggeredGridLayoutManager){
            LayoutMode.GRID
        }else layoutMode

        //按枚举序号区分分割方式
        when(layoutMode.ordinal){
            // Ordinal 0 adds the gap on the right edge only, and leaves it off the last column.
            0 ->{
                outRect.set(
                    0,
                    0,
                    if (isLastColumn) 0 else space * 1,
                    0
                )
            }
            // Ordinal 1 adds the gap below every item except the last line. With reverseLayout the
            // gap moves above every item except the first line. For example, spacing 8 in a normal
            // list gives bottom 8 on every row but the last.
            1 ->{
                outRect.set(
                    0,
                    if (isReversed && !isFirstLine) space * 1 else 0,
                    0,
                    if (isReversed|| isLastLine) 0 else space * 1
                )
            }
            2 ->{
                val spanCount = when(layoutManager){
                    is GridLayoutManager -> layoutManager.spanCount
                    is StaggeredGridLayoutManager -> layoutManager.spanCount
                    else -> 1
                }
                // laneCount is the number of span groups. For grids it is the group index of the
                // last item plus one; for staggered layouts it is the item count divided by
                // spanCount, rounded up.
                val laneCount = when {
                    layoutManager !is GridLayoutManager ->{
                        if (layoutManager is StaggeredGridLayoutManager) ceil(state.itemCount.toFloat() / spanCount).toInt()
                        else 1
                    }
                    else -> layoutManager.spanSizeLookup.getSpanGroupIndex(state.itemCount-1, spanCount)+1
                }
                val lane = when(layoutManager){
                    is GridLayoutManager -> layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
                    is StaggeredGridLayoutManager -> {
                        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                        layoutParams.spanIndex
                    }
                    else -> 0
                }
                val laneIndex = when (layoutManager){
                    is GridLayoutManager -> layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                    is StaggeredGridLayoutManager -> ceil(nextPosition.toFloat() / spanCount)
                        .toInt()-1
                    else -> 0
                }

                val spanSize = when(layoutManager){
                    is GridLayoutManager -> layoutManager.spanSizeLookup.getSpanSize(position)
                    else -> 1
                }
                val orientation = when(layoutManager){
                    is GridLayoutManager -> layoutManager.orientation
                    is StaggeredGridLayoutManager -> layoutManager.orientation
                    else -> RecyclerView.VERTICAL
                }


                // Integer division shares spacing across spans so that two touching items add up
                // to spacing. With spacing 30 and 3 single-span columns, lanes 0, 1 and 2 get
                // left/right of 0/20, 10/10 and 20/0.
                val left = lane*space/spanCount
                val right = space-((lane+spanSize)*space/spanCount)

                // Grids share the gap along the other axis in the same way, by group index. With
                // spacing 30 and 3 groups, rows 0, 1 and 2 get top/bottom of 0/20, 10/10 and 20/0,
                // and reverseLayout swaps the formulas. Staggered items get no top gap.
                val top = when(layoutManager){
                    is StaggeredGridLayoutManager ->{
                        0
                    }
                    else -> {
                        if (isReversed){
                            space-((laneIndex+1)*space/laneCount)
                        }else laneIndex*space/laneCount
                    }
                }

                val bottom = when(layoutManager){
                    is StaggeredGridLayoutManager ->{
                        // Staggered items get the full spacing below them, except items on the
                        // last line in vertical orientation or in the last column in horizontal
                        // orientation.
                        if (if (orientation == RecyclerView.VERTICAL) isLastLine else isLastColumn) 0
                        else space
                    }
                    else ->{
                        if (isReversed){
                            laneIndex*space/laneCount
                        }else space-((laneIndex+1)*space/laneCount)
                    }
                }
                // In horizontal orientation the spans run vertically, so the values are rotated.
                // The span shares move to top and bottom, and the group shares move to left and
                // right.
                if (orientation == RecyclerView.VERTICAL){
                    outRect.set(
                        left,
                        top,
                        right,
                        bottom,
                    )
                }else{
                    outRect.set(
                        top,
                        left,
                        bottom,
                        right
                    )
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.layoutManager
    }

}
