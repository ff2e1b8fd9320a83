/*
 * Asks the platform media scanner to scan one file. Each instance connects when it is constructed,
 * scans the file's absolute path once connected, then disconnects when the scan completes.
 * SingleMediaScanner passes the resulting content Uri, which may be null, to its callback.
 * FileMediaScanner only signals that the scan has finished.
 */
package app.common

import android.content.Context
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.MediaScannerConnectionClient
import android.net.Uri
import android.util.Log
import java.io.File

internal class SingleMediaScanner(
    context: Context,
    private val file: File,
    private val callback: (Uri?) -> Unit
) : MediaScannerConnectionClient {
    private val connection: MediaScannerConnection = MediaScannerConnection(context, this)

    /**
     * This block must come after the connection property, because Kotlin runs initializers in
     * declaration order and connect needs the property set.
     */
    init {
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        Log.d("SingleMediaScanner", "onMediaScannerConnected start to scan $file")
        connection.scanFile(file.absolutePath, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        connection.disconnect()
        callback.invoke(uri)
    }
}


internal class FileMediaScanner(
    context: Context,
    private val file: File,
    private val onScanCompleted: () -> Unit
) : MediaScannerConnectionClient {
    private val connection: MediaScannerConnection = MediaScannerConnection(context, this).apply {
            connect()
    }

    override fun onMediaScannerConnected() {
        Log.d("SingleMediaScanner", "onMediaScannerConnected start to scan $file")
        connection.scanFile(file.absolutePath, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        connection.disconnect()
        onScanCompleted.invoke()
    }
}
