// Stand-in for DotsIndicator (com.tbuonomo:dotsindicator, its AAR is not on Maven Central): only the
// members the app uses, under the library's names. One dot per page of the attached Pager, the
// current page's dot darker; a tap on a dot moves the pager there (PageStepClickListener kind 2).
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.browser.handlers.PageStepClickListener

/** Follows a pager's scrolling: [onPageScrolled] is called with the page shown and its offset. */
abstract class OnPageChangeListenerHelper {
    abstract val pageCount: Int
    fun onPageScrolled(position: Int, positionOffset: Float) = onPageScrolled(position, position + 1, positionOffset)
    abstract fun onPageScrolled(selectedPosition: Int, nextPosition: Int, offset: Float)
    abstract fun resetPosition(position: Int)
}

class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** What the indicator shows the pages of. */
    interface Pager {
        val isNotEmpty: Boolean
        val currentItem: Int
        val count: Int
        fun setCurrentItem(item: Int, smoothScroll: Boolean)
        fun removeOnPageChangeListener()
        fun addOnPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper)
    }

    /**
     * Never read here, so dots always take taps; the library ignores taps when this is false.
     */
    var dotsClickable = true

    var pager: Pager? = null
        set(value) {
            field?.removeOnPageChangeListener()
            field = value
            refreshDots()
        }

    init {
        orientation = HORIZONTAL
    }

    /** Rebuilds the dots from the pager's page count and listens to its page changes again. */
    fun refreshDots() {
        val pager = pager ?: return
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        for (i in 0 until pager.count) {
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
                setOnClickListener(PageStepClickListener(this@DotsIndicator, i, 2))
            })
        }
        select(pager.currentItem)
        pager.removeOnPageChangeListener()
        pager.addOnPageChangeListener(object : OnPageChangeListenerHelper() {
            override val pageCount get() = pager.count
            override fun onPageScrolled(selectedPosition: Int, nextPosition: Int, offset: Float) = select(selectedPosition)
            override fun resetPosition(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i).background as GradientDrawable).setColor(if (i == position) 0xFF1E6FFF.toInt() else 0xFFCCCCCC.toInt())
        }
    }
}
