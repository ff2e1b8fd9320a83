/*
 * Holds a link URL with an optional title as a LinkItem.
 */
package link

data class Link(
    val title: String?,
    val url: String
) : LinkItem
