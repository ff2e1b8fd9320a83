/*
 * Exposes every FileType entry as the list of type filters.
 */
package explorer.document.flows

import media.FileType

object FilterOptions {
    val filterTypes = FileType.entries
}
