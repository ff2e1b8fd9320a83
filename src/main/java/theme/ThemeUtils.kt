package theme

import android.content.Context
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIResHelper

/**
 * The app's skins live in QMUI's default skin manager.
 */
object ThemeUtils {
    /**
     * Every helper goes through this one call, so all of them share the same QMUI default manager.
     */
    fun getInstance(context: Context): QMUISkinManager = QMUISkinManager.defaultInstance(context)

    /** The dialogs' background colour in the current skin (the context's theme before a skin is set). */
    fun dialogBackground(context: Context): Int =
        QMUIResHelper.getAttrColor(getInstance(context).currentTheme ?: context.theme, R.attr.app_skin_common_dialog_bg_color)
}
