package adapters

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.stx.xmarqueeview.XMarqueeView
import com.stx.xmarqueeview.XMarqueeViewAdapter
import model.HotSearch

/**
 * One hot-search source on the home page: a line per hot word; clicking a line searches the word.
 */
class MarqueeAdapter(private val fragment: BrowserFragment) : XMarqueeViewAdapter<Any?>(ArrayList()) {
    /**
     * The view is not attached here; the inflated view is returned for the marquee to add.
     */
    override fun onCreateView(parent: XMarqueeView): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_marquee, parent, false)

    override fun onBindView(parent: View, view: View, position: Int) {
        // This throws if an item is not a HotSearch, because the list is typed Any?.
        val item = mDatas[position] as HotSearch
        view.findViewById<TextView>(R.id.tv_marquee_content).text = item.content
        // Each bind replaces the listener, so a click always searches the item now shown.
        view.setOnClickListener { fragment.onHotSearchItemClick(item) }
    }
}
