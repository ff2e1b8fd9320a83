package app.text

import android.text.SpannableString
import android.text.Spanned

/** This text as a SpannableString with each of [spans] over all of it. */
fun String.toSpannableString(vararg spans: Any): SpannableString {
    val text = SpannableString(this)
    // Each span covers the whole text as exclusive-exclusive, so text inserted at either end stays
    // unstyled.
    spans.forEach { text.setSpan(it, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    return text
}
