/*
 * Sends WebView page events to one of two host screens, chosen by mode. With mode 0 the activity
 * is cast to SimpleBrowserActivity and gets progress updates, and fullscreen video views are
 * refused. With any other mode it is cast to AdWebViewActivity and gets page titles. Each callback
 * calls the base WebChromeClient method first, and the activity passed in must match its mode or
 * the cast throws.
 */
package app.ui.misc

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.mivovex.android.rocketbrowser.ui.SimpleBrowserActivity
import com.hncj.android.ad.activity.AdWebViewActivity

// mode 为 0 时用于 SimpleBrowserActivity，其他值用于 AdWebViewActivity
class BrowserChromeClient(val activity: Activity, val mode: Int) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        when (mode) {
            0 -> {
                super.onProgressChanged(view, newProgress)
                (activity as SimpleBrowserActivity).apply {
                    // Only forward progress is reported. If the bar already shows 60 and 40
                    // arrives, nothing is sent, so the bar never moves backward.
                    if (newProgress > binding.progressBar.progress) {
                        updateProgress(1, newProgress, 100)
                    }
                }
            }
            else -> {
                super.onProgressChanged(view, newProgress)
            }
        }

    }

    override fun onReceivedTitle(view: WebView, title: String) {
        when (mode) {
            0 -> super.onReceivedTitle(view, title)
            else -> {
                super.onReceivedTitle(view, title)
                (activity as AdWebViewActivity).apply {
                    if (TextUtils.isEmpty(title) || title.startsWith("http") || title.startsWith("www.")) {
                        titleView.text = ""
                    } else {
                        titleView.text = title
                    }

                }
            }
        }


    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        when (mode) {
            // In mode 0 a fullscreen custom view is refused by telling the callback at once that
            // the view is hidden.
            0 -> callback?.onCustomViewHidden()
            else -> super.onShowCustomView(view, callback)

        }

    }
}
