package util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.qmuiteam.qmui.skin.QMUISkinHelper
import com.qmuiteam.qmui.util.QMUIResHelper
import skin.SkinBuilder
import theme.ThemeUtils

/** The app's skin helpers. */
object SkinUtils {
    /** Gives [view] the skin bindings that [configure] adds to a SkinBuilder. */
    @JvmStatic
    fun setSkin(view: View, configure: (SkinBuilder) -> Any?) {
        // A new builder acquires its values from QMUI's pool.
        val builder = SkinBuilder()
        configure(builder)
        // The values are applied before release, because release returns them to the pool and the
        // builder must not be used afterwards.
        QMUISkinHelper.setSkinValue(view, builder.values)
        builder.values.release()
    }

    /** Switches the app's skin: 1 day, 2 night. */
    @JvmStatic
    fun changeSkin(skin: Int, context: Context) {
        // The change reaches every view registered with QMUI's default manager.
        ThemeUtils.getInstance(context).changeSkin(skin)
    }

    /** The drawable that theme attribute [attr] names in skin [skin] (the context's theme if no such skin). */
    @JvmStatic
    fun attrDrawable(context: Context, attr: Int, skin: Int): Drawable? =
        QMUIResHelper.getAttrDrawable(context, ThemeUtils.getInstance(context).getTheme(skin) ?: context.theme, attr)
}
