// Stand-in for SuperTextView's ShapeTextView (com.github.lygttpod:SuperTextView, not on Maven Central):
// a TextView whose background is a rounded solid shape that its shapeBuilder recolours.
package com.allen.library.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.allen.library.helper.ShapeBuilder

class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var shapeBuilder: ShapeBuilder? = ShapeBuilder()

    init {
        shapeBuilder?.into(this)
    }
}
