package com.bumptech.glide

import android.view.View

/**
 * The app's merged static helpers (R8 put them under this name).
 */
object f {
    /** Runs [block] when [view] is clicked. */
    @JvmStatic
    fun G(view: View, block: (View) -> Unit) {
        view.setOnClickListener(block)
    }

    /** Hides [view] (GONE). */
    @JvmStatic
    fun y(view: View) {
        view.visibility = View.GONE
    }
}
