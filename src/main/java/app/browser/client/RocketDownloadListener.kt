package app.browser.client

import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

/** Hands a download link to the system (another app or the download manager's handler). */
class RocketDownloadListener : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // NEW_TASK is needed because the application context, not an activity, starts it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With no app for the link, the download does not start and is only logged.
        try {
            util.AppContext.get().startActivity(intent)
        } catch (e: Exception) {
            logging.AppLog.d("RocketDownloadListener", "no app for download $url", e)
        }
    }
}
