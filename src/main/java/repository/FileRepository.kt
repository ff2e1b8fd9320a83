/*
 * Reads rows from MediaStore's files table into FileItem objects, in the cursor's order.
 * MediaRepository builds this class lazily, passing itself in, and groups the results of query by
 * relativePath into folder items. The caller supplies the selection and sort order. DocumentType
 * pairs each documents tab with the MIME types that tab matches.
 */
package repository

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore.Files.FileColumns
import app.file.FileItem
import app.media.MediaQueries
import kotlinx.coroutines.CoroutineScope

/** Files on the device, by type. */
class FileRepository(
    private val context: Context,
    private val scope: CoroutineScope,
    private val mediaRepository: MediaRepository,
    private val storageRepository: StorageRepository,
) {
    /** The MediaStore files matching [selection] (all files when null), ordered by [sortOrder]. */
    fun query(selection: String?, sortOrder: String): List<FileItem> {
        val files = ArrayList<FileItem>()
        // The resolver may return null, and then the list comes back empty. Selection args are
        // null, so the selection must inline its values. use closes the cursor even when reading
        // throws.
        context.contentResolver.query(MediaQueries.FILES_URI, MediaQueries.PROJECTION, selection, null, sortOrder)?.use {
            while (it.moveToNext()) {
                // getColumnIndexOrThrow throws if MediaQueries.PROJECTION lacks any column read
                // here. The id serves both as the item id and in the content uri, for example id
                // 42 gives FILES_URI/42.
                val id = it.getLong(it.getColumnIndexOrThrow(FileColumns._ID))
                // A null relative path becomes an empty string, so MediaRepository groups such
                // files under the storage root.
                files.add(
                    FileItem(
                        id = id,
                        path = it.getString(it.getColumnIndexOrThrow(FileColumns.DATA)),
                        relativePath = it.getString(it.getColumnIndexOrThrow(FileColumns.RELATIVE_PATH)).orEmpty(),
                        displayName = it.getString(it.getColumnIndexOrThrow(FileColumns.DISPLAY_NAME)),
                        lastModifiedInSeconds = it.getLong(it.getColumnIndexOrThrow(FileColumns.DATE_MODIFIED)),
                        mimeType = it.getString(it.getColumnIndexOrThrow(FileColumns.MIME_TYPE)),
                        contentUri = ContentUris.withAppendedId(MediaQueries.FILES_URI, id),
                        durationInMills = it.getLong(it.getColumnIndexOrThrow(FileColumns.DURATION)),
                        size = it.getLong(it.getColumnIndexOrThrow(FileColumns.SIZE))
                    )
                )
            }
        }
        return files
    }

    /**
     * The documents page's tabs, in the order the document query switches on: all documents,
     * four typed tabs by MIME type, then the other documents.
     */
    enum class DocumentType(val title: String, vararg val mimeTypes: String) {
        /**
         * All and Other carry no MIME types, so a filter built only from mimeTypes would match
         * nothing for them.
         */
        All("全部"),
        /**
         * Both the legacy and the OOXML type are listed, so doc and docx files land in the same
         * tab.
         */
        Word("Word", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        Excel("Excel", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        Ppt("PPT", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        Pdf("PDF", "application/pdf"),
        Other("其他"),
    }
}
