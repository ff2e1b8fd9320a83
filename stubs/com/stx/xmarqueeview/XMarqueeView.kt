// Stand-in for XMarqueeView (com.stx.xmarqueeview, a JitPack library not on Maven Central): a
// ViewFlipper that shows its adapter's items one after another.
package com.stx.xmarqueeview

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

class XMarqueeView(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs),
    XMarqueeViewAdapter.OnDataChangedListener {
    private var adapter: XMarqueeViewAdapter<*>? = null
    private var flipping = false

    init {
        flipInterval = 3000
    }

    fun setAdapter(adapter: XMarqueeViewAdapter<*>) {
        this.adapter = adapter
        adapter.mOnDataChangedListener = this
        onChanged()
    }

    /** Flips only while there is more than one item to show. */
    override fun startFlipping() {
        flipping = true
        if (childCount > 1) super.startFlipping()
    }

    override fun stopFlipping() {
        flipping = false
        super.stopFlipping()
    }

    /** Rebuilds one child view per item of the adapter's current list. */
    override fun onChanged() {
        val adapter = adapter ?: return
        super.stopFlipping()
        removeAllViews()
        for (position in adapter.mDatas.indices) {
            val view = adapter.onCreateView(this)
            adapter.onBindView(this, view, position)
            addView(view)
        }
        if (flipping) startFlipping()
    }
}
