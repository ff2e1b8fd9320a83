package util

import android.view.View

/** Click and visibility helpers for views. */
object ViewUtils {
    /** Runs [block] when [view] is clicked. */
    @JvmStatic
    fun <T> onClick(view: View, block: (View) -> T) {
        view.setOnClickListener { block(it) }
    }

    /** Hides [view] (GONE). */
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Shows [view] when [visible], else hides it (GONE). */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // Hidden is GONE, never INVISIBLE, so a hidden view takes no space in its layout.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
