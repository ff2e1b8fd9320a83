/*
 * Describes one file row and turns it into a preview bitmap or a viewer launch. getThumbnail picks
 * a path by mime type. Images and videos get a content-resolver thumbnail, which is cached in the
 * thumbnail field. APK files get the package icon, and other types get null. The isVideo, isImage
 * and isApk checks drive that choice, and openWithViewer hands contentUri and mimeType to an
 * ACTION_VIEW intent.
 */
package app.file

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import androidx.core.content.MimeTypeFilter
import androidx.core.graphics.drawable.toBitmap
import app.ui.adapter.ListItem

data class FileItem(
    val id: Long,
    val path: String,
    val relativePath: String,
    val displayName: String,
    val lastModifiedInSeconds: Long,
    val mimeType: String,
    val contentUri:Uri,
    val durationInMills:Long = 0,
    val size: Long = 0L,
    val isDirectory: Boolean = false,
    val fileCount: Int = 0
) : ListItem {

    /**
     * Filled only by the image and video path of getThumbnail; while it stays null, each call
     * loads again.
     */
    var thumbnail: Bitmap? = null

    fun getThumbnail(context: Context): Bitmap? {
        var data:Bitmap? = null
        if (isVideo()||isImage()) {
            // Reuse a previously loaded thumbnail
            thumbnail?.let { return it }
            var cursor: Cursor? = null
            try {
                val contentResolver: ContentResolver = context.contentResolver
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From API 29 (Q), the system builds the thumbnail straight from the URI,
                    // asking for about 360 by 360 pixels.
                    data = contentResolver.loadThumbnail(contentUri, Size(360, 360), null)
                } else {
                    // Before Q, the row is queried only to read its id, which the legacy thumbnail
                    // APIs take.
                    cursor = context.contentResolver.query(
                        contentUri,
                        null,
                        null,
                        null,
                        null
                    )
                    if (cursor?.moveToFirst() == true) {
                        val isVideo: Boolean = isVideo()
                        val idTag =
                            if (isVideo) MediaStore.Video.Media._ID else MediaStore.Images.Media._ID
                        // For an image this holds the image row id, because idTag switches to the
                        // Images column.
                        val videoId =
                            cursor.getLong(cursor.getColumnIndexOrThrow(idTag))
                        if (isVideo) {
                            data = MediaStore.Video.Thumbnails.getThumbnail(
                                context.contentResolver,
                                videoId,
                                MediaStore.Images.Thumbnails.MINI_KIND,
                                null
                            )
                        } else if (isImage()) {
                            // Both branches ask for MINI_KIND from the Images constants.
                            data = MediaStore.Images.Thumbnails.getThumbnail(
                                context.contentResolver,
                                videoId,
                                MediaStore.Images.Thumbnails.MINI_KIND,
                                null
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure, such as a missing id column, is only logged; data stays null and
                // null is returned.
                Log.e("FileItem", "getThumbnail error. ", e)
            } finally {
                cursor?.close()
            }
            // Stored even when null, so a failed load is retried on the next call.
            thumbnail = data
        }else if (isApk()){
            val pm = context.packageManager
            val pi = pm.getPackageArchiveInfo(path, 0)
            // Archive info lacks source paths, so they are pointed at the file so loadIcon can
            // read its resources.
            pi?.applicationInfo?.sourceDir = path;
            pi?.applicationInfo?.publicSourceDir = path;
            // The APK icon is rebuilt each call and never cached in thumbnail.
            data =  pi?.let {pi.applicationInfo?.loadIcon(pm)?.toBitmap()}
        }

        return data
    }


    fun isVideo(): Boolean {
        return MimeTypeFilter.matches(mimeType, "video/*")
    }

    fun isImage(): Boolean {
        return MimeTypeFilter.matches(mimeType, "image/*")
    }

    fun isApk(): Boolean {
        return MimeTypeFilter.matches(mimeType, "application/vnd.android.package-archive")
    }

    fun openWithViewer(context: Context, onError: () -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(contentUri, mimeType)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Covers the case where no app can handle the intent, which throws
            // ActivityNotFoundException.
            onError.invoke()
        }
    }
}
