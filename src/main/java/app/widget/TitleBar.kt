package app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/** The file lists' title bar: a QMUI top bar with a title and a back button. */
class TitleBar(context: Context, attrs: AttributeSet?) : QMUITopBarLayout(context, attrs) {
    /**
     * Cached so that repeated backButton calls return the same view instead of adding another
     * button.
     */
    private var back: View? = null

    fun showTitle(title: String?) {
        setTitle(title)
    }

    /** The back button, added on first use. */
    fun backButton(): View = back ?: addLeftBackImageButton().also { back = it }
}
