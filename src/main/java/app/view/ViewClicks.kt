package app.view

import android.view.View

/** Runs [block] when this view is clicked. */
fun View.setOnClick(block: (View) -> Unit) = com.bumptech.glide.f.G(this, block)
