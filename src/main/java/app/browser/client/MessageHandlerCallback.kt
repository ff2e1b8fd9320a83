package app.browser.client

import android.os.Handler
import android.os.Message
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

/** Message 1 (a page finished loading, obj = its URL): the tab's favorite state follows the URL. */
class MessageHandlerCallback(private val client: RocketWebViewClient, private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Other messages return false, so the Handler's own handleMessage still gets them.
        if (msg.what != 1) return false
        // This returns true even without a fragment, so the message counts as handled.
        val fragment = client.webView.webViewCallback as? BrowserFragment ?: return true
        // This throws if obj is not a String.
        fragment.favoriteStateViewModel.urlState.value = msg.obj as String
        return true
    }
}
