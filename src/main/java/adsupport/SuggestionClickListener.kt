package adsupport

import android.view.View

/** A close reason row of the feed close dialog: acts as a click on the first option [target]. */
class SuggestionClickListener(
    private val target: View,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The row goes through target's own click handling, so it acts the same as the option.
        target.performClick()
    }
}
