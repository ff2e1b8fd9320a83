package app.browser.handlers

import android.view.View

/** Shows the view when [show] is true, else removes it from the layout (GONE). */
fun View.visible(show: Boolean) {
    // GONE, not INVISIBLE, so a hidden view takes no layout space.
    visibility = if (show) View.VISIBLE else View.GONE
}

/** Removes the view from the layout (GONE) when [hide] is true, else shows it. */
fun View.gone(hide: Boolean = true) {
    visible(!hide)
}
