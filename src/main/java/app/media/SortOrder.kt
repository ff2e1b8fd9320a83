/*
 * Renders a sort field and direction as an ORDER BY fragment: the field's columnName, then the
 * direction's name.
 */
package app.media

import repository.SortDirection
import repository.SortType as SortField

data class SortOrder(
    val orderBy: SortField,
    val orderType: SortDirection
) {

    companion object {
        val DEFAULT = SortOrder(SortField.LastModified, SortDirection.DESC)
    }

    override fun toString(): String {
        return "${orderBy.columnName} ${orderType.name}"
    }
}
