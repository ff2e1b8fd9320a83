package app.feed

import ad.manager.AdListener
import android.view.View
import app.adhelper.AdSdkHelper
import app.browser.handlers.FloatViewAction

/** The local feed ad's close button: the close-reason dialog, whose close is FloatViewAction 2. */
internal class CloseClickListener(
    private val renderer: LocalFeedRenderer,
    private val renderCallback: AdListener,
    private val ad: LocalFeedAd
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The FloatViewAction is built and run only when the dialog calls back, not on this tap.
        AdSdkHelper.showCloseFeedDialog(renderer.activity) { FloatViewAction(2, renderer, renderCallback, ad)() }
    }
}
