/*
 * Immutable checkbox row holding display text, initial checked state and an arbitrary tag.
 */
package app.dialog

data class CheckboxItem(
    val text: String,
    val checked: Boolean = false,
    val tag: Any?
)
