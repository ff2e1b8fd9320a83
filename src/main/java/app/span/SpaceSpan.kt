package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** Replaces its text with blank vertical space [height] px high (a gap between paragraphs). */
class SpaceSpan(private val height: Int) : ReplacementSpan() {
    /**
     * Only the font metrics are set: the line becomes height px tall above the baseline, and width
     * 0 keeps the span from pushing any text sideways.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let {
            it.ascent = -height
            it.top = -height
            it.descent = 0
            it.bottom = 0
        }
        return 0
    }

    /**
     * Nothing is drawn, so the replaced text never shows; only the extra line height remains.
     */
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {}
}
