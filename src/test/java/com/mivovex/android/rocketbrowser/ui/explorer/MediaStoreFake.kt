/*
 * Fakes the MediaStore as a content provider over an in-memory SQLite table named files. The tests
 * call install before addFile. install registers the provider under the authority "media". addFile
 * then writes a real file under external storage and inserts its row through the application's
 * content resolver at MediaQueries.FILES_URI. Code under test that queries that URI reads these
 * rows. Delete and update change nothing and return 0.
 */
package com.mivovex.android.rocketbrowser.ui.explorer

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore.Files.FileColumns
import app.media.MediaQueries
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Stands in for the device's MediaStore: a files table the tests fill as the media scanner would. */
class MediaStoreFake : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    override fun onCreate(): Boolean {
        // An in-memory database with no path, so each provider instance starts with an empty
        // table.
        db = SQLiteDatabase.create(null)
        // addFile fills only path, relative path, name, mime type, size and date, so duration and
        // bucket_display_name stay null.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, relative_path TEXT, _display_name TEXT, date_modified INTEGER, mime_type TEXT, _size INTEGER, duration INTEGER, bucket_display_name TEXT)")
        return true
    }
    /**
     * The uri is ignored, and projection, selection, args and sort go straight to SQLite. A
     * caller's selection must therefore name columns of this table.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query("files", projection, selection, args, null, null, sort)
    /**
     * The new row id is appended to the given uri. A failed insert returns -1, which gives a uri
     * ending in "-1".
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = Uri.withAppendedPath(uri, db.insert("files", null, values).toString())
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        fun install() {
            Robolectric.setupContentProvider(MediaStoreFake::class.java, "media")
        }

        /** Writes the file under the shadow external storage and records it in the fake MediaStore. */
        fun addFile(relativePath: String, name: String, mimeType: String, content: String = "data", modified: Long = 0) {
            // relativePath and name are joined with no separator, so relativePath must end in a
            // slash, e.g. "DCIM/Camera/" + "a.jpg".
            val file = File(Environment.getExternalStorageDirectory(), relativePath + name)
            file.parentFile!!.mkdirs()
            file.writeText(content)
            RuntimeEnvironment.getApplication().contentResolver.insert(MediaQueries.FILES_URI, ContentValues().apply {
                put(FileColumns.DATA, file.path)
                put(FileColumns.RELATIVE_PATH, relativePath)
                put(FileColumns.DISPLAY_NAME, name)
                put(FileColumns.MIME_TYPE, mimeType)
                // Size is read after the write, so content = "" records a size of 0.
                put(FileColumns.SIZE, file.length())
                put(FileColumns.DATE_MODIFIED, modified)
            })
        }
    }
}
