package com.mivovex.android.rocketbrowser.ui.explorer.list

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the image tiles of a file list by 2dp on each side; rows get no offset. */
class FileItemDecoration(context: Context, private val adapter: FileItemAdapter) : RecyclerView.ItemDecoration() {
    /**
     * 2dp is converted to pixels and truncated: at density 3 this gives 6 px.
     */
    private val space = (2 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view being removed or not yet laid out has NO_POSITION and keeps zero offsets.
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == FileItemAdapter.TYPE_IMAGE) {
            // Each tile gets the space on all four sides, so two neighbouring tiles are 4dp apart.
            outRect.set(space, space, space, space)
        }
    }
}
