// Stand-in for XMarqueeView's adapter (com.stx.xmarqueeview, not on Maven Central): holds the items
// and tells the attached marquee when they change.
package com.stx.xmarqueeview

import android.view.View

abstract class XMarqueeViewAdapter<T>(@JvmField var mDatas: List<T>) {
    @JvmField
    var mOnDataChangedListener: OnDataChangedListener? = null

    abstract fun onCreateView(parent: XMarqueeView): View

    abstract fun onBindView(parent: View, view: View, position: Int)

    interface OnDataChangedListener {
        fun onChanged()
    }
}
