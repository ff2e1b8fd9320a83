package theme

import android.content.Context
import com.qmuiteam.qmui.skin.QMUISkinManager

/**
 * The app's skins live in QMUI's default skin manager.
 */
object ThemeUtils {
    fun getInstance(context: Context): QMUISkinManager = QMUISkinManager.defaultInstance(context)
}
