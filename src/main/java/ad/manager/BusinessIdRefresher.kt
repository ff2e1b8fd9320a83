package ad.manager

import android.app.Activity
import android.widget.TextView
import com.csxx.cbrowser.R

/** Shows the current businessId in the screen's businessId view, where the screen has one. */
internal object BusinessIdRefresher {
    fun refresh(activity: Activity, businessId: String, force: Boolean) {
        // Screens without this view are left as they are.
        val view = activity.findViewById<TextView>(R.id.ads_business_id) ?: return
        // Without force, the text is only set when it differs.
        if (force || view.text.toString() != businessId) {
            view.text = businessId
        }
    }
}
