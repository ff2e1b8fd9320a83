package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.qmuiteam.qmui.util.QMUIResHelper
import theme.ThemeUtils

/**
 * The app's merged static helpers (R8 put them under this name).
 */
object f {
    /** Runs [block] when [view] is clicked. */
    @JvmStatic
    fun <T> G(view: View, block: (View) -> T) {
        view.setOnClickListener { block(it) }
    }

    /** Hides [view] (GONE). */
    @JvmStatic
    fun y(view: View) {
        view.visibility = View.GONE
    }

    /** The drawable that theme attribute [attr] names in skin [skin] (the context's theme if no such skin). */
    @JvmStatic
    fun r(context: Context, attr: Int, skin: Int): Drawable? =
        QMUIResHelper.getAttrDrawable(context, ThemeUtils.getInstance(context).getTheme(skin) ?: context.theme, attr)

    /** Shows [view] when [visible], else hides it (GONE). */
    @JvmStatic
    fun J(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
