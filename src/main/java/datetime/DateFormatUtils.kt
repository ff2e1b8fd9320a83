package datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the file manager shows them. */
object DateFormatUtils {
    /** [date] as "yyyy-MM-dd HH:mm". */
    fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
}
