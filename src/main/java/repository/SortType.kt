package repository

import android.provider.MediaStore

/** Fields a file list is sorted by, each with its MediaStore column. */
enum class SortType(val columnName: String) {
    /**
     * The column name pairs with a SortDirection name as a sort order, e.g. "date_modified DESC".
     */
    LastModified(MediaStore.MediaColumns.DATE_MODIFIED),
}
