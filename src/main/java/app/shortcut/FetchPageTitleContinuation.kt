/*
 * Downloads a page and returns its HTML title, cut to at most six characters, so a ten-character
 * title keeps its first six. Connection failures, parse failures and blank titles all return the
 * default label.
 */
package app.shortcut

import java.net.HttpURLConnection
import java.net.URL
import org.jsoup.Jsoup

/**
 * Blocks on network I/O, so callers run it off the main thread, as saveCustomShortCut does with
 * Dispatchers.IO.
 */
fun fetchPageTitle(url: String): String {
    val str = "自定义"
    val stream = try {
        val urlConnection = URL(url).openConnection() as HttpURLConnection
        urlConnection.connectTimeout = 5000
        urlConnection.readTimeout = 5000
        urlConnection.inputStream
    } catch (e: Exception) {
        return str
    }
    return try {
        // A null charset lets Jsoup detect the encoding from the page, and use closes the stream
        // on every path.
        stream.use { stream ->
            Jsoup.parse(stream, null, url).title()
                .takeIf { it.isNotBlank() } ?: "自定义"  // 默认标题
        }
    } catch (e: Exception) {
        str
    }.let { title ->
        if (title.length > 6) title.substring(0, 6) else title
    }
}
