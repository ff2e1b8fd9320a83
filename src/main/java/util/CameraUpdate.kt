package util

import android.content.res.Resources

/** The ad layer's screen helpers: [density] converts feed ad sizes between pixels and dp. */
object CameraUpdate {
    val density: Float
        get() = Resources.getSystem().displayMetrics.density
}
