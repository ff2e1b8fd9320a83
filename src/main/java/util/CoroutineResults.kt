package util

import org.koin.core.parameter.ParametersHolder

/** The app's helper that wraps view model arguments for Koin, and formats file sizes. */
object CoroutineResults {
    /** Koin's parametersOf: [values] as the parameters of a definition. */
    fun parametersOf(vararg values: Any?): ParametersHolder = org.koin.core.parameter.parametersOf(*values)

    /** [bytes] as a size with a unit (1 KB = 1024 bytes), e.g. "1.5 MB". */
    fun formatSize(bytes: Long): String {
        // For example, 1023 gives "1023 B", 1536 gives "1.5 KB" and 1572864 gives "1.5 MB".
        val units = listOf("B", "KB", "MB", "GB", "TB")
        var size = bytes.toDouble()
        var unit = 0
        // Division stops at TB, so 2048 TB prints as "2048.0 TB". Negative sizes never divide and
        // print in B.
        while (size >= 1024 && unit < units.lastIndex) {
            size /= 1024
            unit++
        }
        // Locale.US keeps the decimal separator a dot in every locale.
        return if (unit == 0) "$bytes B" else String.format(java.util.Locale.US, "%.1f %s", size, units[unit])
    }
}
