package utils

import android.app.Activity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

object ActivityUtils {
    /** Gives [activity] the incognito look: light status-bar text over the dark background. */
    fun applyPrivacyTheme(activity: Activity) {
        // Only the status bar changes; the activity's own colors are left as they are.
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
    }
}
