package callback

import android.view.View

/** A long press on a search-history keyword is taken, so it does not also search. */
class HistoryLongClickListener : View.OnLongClickListener {
    /**
     * Returning true consumes the long press, so no click follows it.
     */
    override fun onLongClick(v: View?) = true
}
