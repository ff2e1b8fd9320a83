package app.browser.client

import android.graphics.Bitmap
import android.util.Base64
import com.mivovex.android.rocketbrowser.browser.web.RocketWebView
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import store.BrowseHistoryRepository

/**
 * A page finished loading in a tab: it goes to the browse history with its title, URL, the tab's
 * icon and the time. Privacy mode keeps nothing; only http(s) pages are kept.
 */
class VisitRecorder(private val webView: RocketWebView) : KoinComponent {
    fun record(title: String?, url: String) {
        val fragment = webView.webViewCallback as? BrowserFragment ?: return
        if (!url.startsWith("http://") && !url.startsWith("https://")) return
        if (fragment.browserViewModel.isPrivacyMode()) return
        val icon = fragment.currentIcon?.let {
            val out = ByteArrayOutputStream()
            // NO_WRAP keeps the Base64 icon on one line; PNG ignores the quality value.
            it.compress(Bitmap.CompressFormat.PNG, 100, out)
            Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        }
        // A null or blank title is stored as the URL.
        val name = title?.takeIf { it.isNotBlank() } ?: url
        // Returns before the row is written, because the write runs in the Koin-provided scope.
        get<CoroutineScope>().launch { get<BrowseHistoryRepository>().addVisit(name, url, icon) }
    }
}
