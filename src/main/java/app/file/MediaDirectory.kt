/*
 * Groups a media bucket's id, name, size, file count and one FileItem.
 */
package app.file

data class MediaDirectory(
    val bucketId: Int,
    val dirName: String,
    val size: Long,
    val fileCount: Int,
    val fileItem: FileItem
)
