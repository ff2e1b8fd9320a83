package app.media

/** Turns a MIME type into a selection clause: exact match for type 0, prefix match otherwise. */
class MediaSelectionMapper(private val type: Int) : (String) -> String {
    private val isInclusive = true
    override fun invoke(it: String): String {
        // Any type other than 0 falls back to a prefix match, so 1 and every unknown value behave
        // alike.
        return when (type) {
            0 -> MediaQueries.mimeSelection(it, isInclusive)
            else -> MediaQueries.mimePrefixSelection(it, isInclusive)
        }
    }
}
