package com.bumptech.glide

import android.view.View
import com.qmuiteam.qmui.skin.QMUISkinHelper
import skin.SkinBuilder

/**
 * The app's merged static helpers (R8 put them under this name).
 */
object c {
    /** Gives [view] the skin bindings that [configure] adds to a SkinBuilder. */
    @JvmStatic
    fun S(view: View, configure: (SkinBuilder) -> Any?) {
        val builder = SkinBuilder()
        configure(builder)
        QMUISkinHelper.setSkinValue(view, builder.values)
        builder.values.release()
    }
}
