package app.view

import android.view.View

/** Runs [block] when this view is clicked. */
fun View.setOnClick(block: (View) -> Unit) = util.ViewUtils.onClick(this, block)
