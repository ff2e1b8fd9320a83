package util

import android.view.View
import android.view.ViewGroup
import com.csxx.cbrowser.R
import kotlin.random.Random

/** Local feed ad layout helper. */
object CameraUpdate {
    /** Puts the feed's top image (iv_1) above or below its main image at random. */
    fun prepare(adView: View) {
        val top = adView.findViewById<View>(R.id.iv_1)
        val column = top.parent as ViewGroup
        if (Random.nextBoolean()) {
            column.removeView(top)
            column.addView(top)
        }
    }
}
