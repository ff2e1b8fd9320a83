// Stand-in for SuperTextView's ShapeBuilder (com.github.lygttpod:SuperTextView, not on Maven Central):
// builds a rounded solid background and sets it on a view.
package com.allen.library.helper

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

class ShapeBuilder {
    private var solidColor = Color.GRAY

    fun setShapeSolidColor(color: Int): ShapeBuilder {
        solidColor = color
        return this
    }

    fun into(view: View) {
        view.background = GradientDrawable().apply {
            setColor(solidColor)
            cornerRadius = 4 * view.resources.displayMetrics.density
        }
    }
}
