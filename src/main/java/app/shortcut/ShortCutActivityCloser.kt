/*
 * Click handler that finishes the shortcut activity, whichever view is passed in.
 */
package app.shortcut

import android.view.View
import com.mivovex.android.rocketbrowser.ui.shortcut.ShortCutActivity

class ShortCutActivityCloser(private val activity: ShortCutActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
