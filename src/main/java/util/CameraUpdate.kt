package util

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.csxx.cbrowser.R
import kotlin.random.Random

/** The feed ads' screen helpers: [density] converts feed ad sizes between pixels and dp; [prepare] lays out a local feed. */
object CameraUpdate {
    /**
     * This is read from system resources on every call, so it follows the device display and not a
     * context's configuration.
     */
    val density: Float
        get() = Resources.getSystem().displayMetrics.density

    /** Puts the feed's top image (iv_1) above or below its main image at random. */
    fun prepare(adView: View) {
        // iv_1 must exist in adView, or the parent lookup below throws.
        val top = adView.findViewById<View>(R.id.iv_1)
        val column = top.parent as ViewGroup
        // On true the top image moves to the end of its parent; on false the layout order stays.
        if (Random.nextBoolean()) {
            column.removeView(top)
            column.addView(top)
        }
    }
}
