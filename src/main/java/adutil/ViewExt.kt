package adutil

import android.view.View
import android.view.ViewGroup

/** Takes this view out of its parent, if it has one (before it is added to an ad container). */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
