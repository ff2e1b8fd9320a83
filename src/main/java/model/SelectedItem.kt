package model

/** A row of user_agent: a named user-agent string; the preferred one is in use. */
data class SelectedItem(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val content: String,
    @JvmField val preferred: Boolean
) {
    /** Whether this is the user agent in use, as the select sheet reads it. */
    val selected: Boolean get() = preferred
}
