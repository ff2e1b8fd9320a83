package app.feed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.csxx.cbrowser.R
import com.hncj.android.ad.repository.model.FeedBean

/** The local feed ad's template: [inflate] inflates the bean's template, [bind] fills it. */
class FeedTemplate {
    private var template: View? = null

    /** The template layout numbered [layoutRes]; an unknown number takes the first. */
    fun inflate(inflater: LayoutInflater, layoutRes: Int): View =
        inflater.inflate(TEMPLATES.getOrElse(layoutRes) { TEMPLATES[0] }, null).also { template = it }

    /** Fills the template inflated by [inflate]: its ad label. */
    fun bind(activity: Activity, bean: FeedBean) {
        // This does nothing before inflate has run, or when the template has no tv_ad_label view.
        template?.findViewById<TextView>(R.id.tv_ad_label)?.text = activity.getString(R.string.local_feed_ad_label)
    }

    private companion object {
        /**
         * The array is indexed by layoutRes. With one entry, every number except 0 falls back to
         * it.
         */
        val TEMPLATES = intArrayOf(R.layout.layout_feed_template)
    }
}
