/*
 * Drives the SimpleBrowserActivity loading UI from page load events. When a page starts, a missing
 * title is filled in and the progress bar starts if it sits at zero. When a page finishes, a style
 * rule hiding the video fullscreen button is injected, the loading view is hidden, a finishing
 * progress update is sent, and a still-missing title is filled in. The activity's currentTitle,
 * progress bar and loading view are the state these callbacks share with that activity.
 */
package app.ui.misc

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mivovex.android.rocketbrowser.ui.SimpleBrowserActivity

class BrowserWebViewClient(val activity: SimpleBrowserActivity) : WebViewClient() {

    companion object {
        /**
         * Progress value meaning no load is under way; onPageStarted starts the progress animation
         * only when the bar is at this value.
         */
        const val DEFAULT_STATE = 0
    }


    val hideVideoControls = true // 是否隐藏全屏按钮

    override fun onPageFinished(view: WebView?, url: String?) {
        // 注入 CSS 以隐藏全屏按钮
        injectVideoCss(view, url)

        // 隐藏加载状态
        util.ViewUtils.hide(activity.binding.loadingView)
        activity.updateProgress(2, 100, 0)

        // 更新标题
        if (activity.currentTitle.isNullOrEmpty()) {
            activity.updateTitle(view?.title)
        }

    }

    fun injectVideoCss(view: WebView?, url: String?) {
        // The base onPageFinished runs here, not in the override, so onPageFinished depends on
        // this call for it.
        super.onPageFinished(view, url)
        if (hideVideoControls) {
            val css = """
            (function(){
               var head = document.getElementsByTagName('head')[0];
               var style = document.createElement('style');
               style.type = 'text/css';   style.innerHTML = 'video::-webkit-media-controls-fullscreen-button{display: none !important;}'
               head.appendChild(style);
            })()
        """.trimIndent()

            // The script appends a style element to the page head; view must be non-null here or
            // the !! throws.
            view!!.evaluateJavascript(css, null)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        // A title the activity already holds is kept; only a null or empty one is replaced with
        // the WebView's title.
        if (activity.currentTitle.isNullOrEmpty()) {
            activity.updateTitle(view?.title)
        }
        // Starting is skipped when the bar is above 0, so a second page start during a load does
        // not restart the initial animation.
        if (activity.binding.progressBar.progress == DEFAULT_STATE) {
            activity.updateProgress(1, 30, 500)
        }
    }


}
