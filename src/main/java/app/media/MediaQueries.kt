/*
 * Builds SQL selection strings for MediaStore Files queries, with every value written as a
 * single-quoted literal. mimeSelection and mimePrefixSelection each produce one clause on the MIME
 * type column. mimeTypesSelection joins several such clauses with OR through MediaSelectionMapper.
 * withDirectories and visibleFilesSelection wrap a caller's selection in parentheses before ANDing
 * it with directory, size and hidden-name conditions, so an inner OR cannot escape the outer AND.
 */
package app.media

import android.os.Build
import android.provider.MediaStore

object MediaQueries {

    val PROJECTION = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.RELATIVE_PATH,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DURATION
    )

    /**
     * From Android Q the volume constant is used; older releases get the plain "external" volume
     * name.
     */
    val FILES_URI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
    } else MediaStore.Files.getContentUri("external")

    /**
     * Prefix filters match every subtype: "image" becomes mime_type like 'image%', which covers
     * image/png and image/jpeg.
     */
    val IMAGE_FILTER = mimePrefixSelection("image")
    val AUDIO_FILTER = mimePrefixSelection("audio")
    val VIDEO_FILTER = mimePrefixSelection("video")

    val APK_FILTER = mimeSelection("application/vnd.android.package-archive")
    val TEXT_FILTER = mimeSelection("text/plain")
    /**
     * Nine exact-match clauses are joined with OR; orEmpty would only turn null into an empty
     * string if no types were passed.
     */
    val DATA_FILTER = mimeTypesSelection(
        "text/csv",
        "application/rtf",
        "application/xml",
        "text/xml",
        "application/atom+xml",
        "text/html",
        "text/javascript",
        "application/json",
        "text/css"
    ).orEmpty()

    // Media prefixes, archives, documents, APKs and data files combined into one OR clause
    val SELECTION = "".plus(
        arrayOf("image", "audio", "video").joinToString(" OR ", transform = MediaSelectionMapper(1))
    ).plus(" OR ").plus(archiveSelection()).plus(" OR ")
        .plus(documentSelection()).plus(" OR ").plus(APK_FILTER).plus(" OR ")
        .plus(DATA_FILTER)

    fun documentSelection(): String {
        return mimeTypesSelection(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/pdf",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "text/plain",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        ).orEmpty()
    }

    fun archiveSelection(): String {
        return mimeTypesSelection(
            "application/zip",
            "application/x-7z-compressed",
            "application/vnd.rar",
            "application/gzip"
        ).orEmpty()
    }

    /**
     * Produces one clause with a trailing space, e.g. mimeSelection("text/plain") gives
     * mime_type='text/plain', and passing false switches the operator to !=.
     */
    fun mimeSelection(
        mimeType: String,
        containsType: Boolean = true,
    ): String {
        val builder = StringBuilder()
        builder.append(MediaStore.Files.FileColumns.MIME_TYPE)
            .append(if (containsType) "=" else "!=")
            .append("'$mimeType' ")
        return builder.toString()
    }

    /**
     * Returns null when no types are given, which is why callers append orEmpty; ("a","b") gives
     * mime_type='a'  OR mime_type='b'.
     */
    fun mimeTypesSelection(vararg mimeTypes: String): String? {
        if (mimeTypes.isEmpty()) return null
        return mimeTypes.joinToString(" OR ", transform = MediaSelectionMapper(0))
    }

    fun mimePrefixSelection(
        mimeType: String,
        startsWith: Boolean = true
    ): String {
        val builder = StringBuilder()
        builder.append(MediaStore.Files.FileColumns.MIME_TYPE)
            .append(if (startsWith) " like " else " not like")
            .append("'$mimeType%' ")
        return builder.toString()
    }

    /**
     * Returns null only when both parts are empty; otherwise ("x", "DCIM") gives (x) AND followed
     * by the directory clause.
     */
    fun withDirectories(
        selection: String?,
        vararg directories: String,
    ): String? {
        val directorySelection = directorySelection(*directories)
        if (directorySelection.isNullOrEmpty() && selection.isNullOrEmpty()) {
            return null
        }
        val builder = StringBuilder()
        if (!selection.isNullOrEmpty()) {
            builder.append("(").append(selection).append(")")
        }
        // The directory clause is null when every directory is blank, and then only the
        // parenthesised selection remains.
        directorySelection?.let {
            if (builder.isNotEmpty()) builder.append(" AND ")
            builder.append(it)
        }
        return builder.toString()
    }

    /**
     * Quotes are doubled so that a bucket named Kid's Photos stays one literal:
     * bucket_display_name='Kid''s Photos'.
     */
    fun bucketSelection(bucket: String): String {
        val builder = StringBuilder()
        builder.append(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            .append("='")
            .append(bucket.replace("'", "''"))
            .append("'")
        return builder.toString()
    }

    fun directorySelection(vararg directories: String): String? {
        // Blank entries are dropped first, so an all-blank input yields null rather than an empty
        // pair of parentheses.
        val updatedDirectories = directories.mapNotNull { directory ->
            if (directory.isNotBlank()) {
                directory
            } else null
        }
        if (updatedDirectories.isEmpty()) return null

        val builder = StringBuilder()
            .append("(")

        // Each directory becomes a substring match on RELATIVE_PATH, so "DCIM" also matches
        // DCIM/Camera/; ("DCIM","Music") gives (relative_path like '%DCIM%'  OR relative_path like
        // '%Music%' ).
        for ((index, element) in updatedDirectories.withIndex()) {
            builder.append(MediaStore.Files.FileColumns.RELATIVE_PATH)
                .append(" like ")
                .append("'%")
                .append(element.replace("'", "''"))
                .append("%' ")
            // The OR goes only between entries, never after the last one.
            if (index != updatedDirectories.size - 1) {
                builder.append(" OR ")
            }
        }
        builder.append(")")

        return builder.toString()
    }

    /**
     * Excludes rows with a size of zero or less and names starting with a dot; the caller's
     * selection is wrapped in parentheses so that its ORs stay inside the AND.
     */
    fun visibleFilesSelection(selection: String?): String {
        val builder = StringBuilder("${MediaStore.Files.FileColumns.SIZE}> 0")
        builder.append(" AND ")
        builder.append("${MediaStore.Files.FileColumns.DISPLAY_NAME} not like '.%'")
        if (!selection.isNullOrEmpty()) {
            builder.append(" AND ")
                .append("(").append(selection).append(")")
        }
        return builder.toString()
    }

}
