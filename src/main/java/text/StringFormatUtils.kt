package text

import android.text.SpannableString
import android.text.Spanned

/** Text helpers of the consent lines. */
object StringFormatUtils {
    /** [text] with [span] over all of it. */
    fun format(text: CharSequence, span: Any): SpannableString =
        SpannableString(text).apply { setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}
