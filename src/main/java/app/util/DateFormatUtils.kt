package app.util

import java.text.SimpleDateFormat
import java.util.Locale

/** The birthday format the server keeps. */
object DateFormatUtils {
    /**
     * A new formatter is built on every read, so callers never share one SimpleDateFormat's
     * mutable state.
     */
    val dateFormat: SimpleDateFormat get() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
}
