package app.feed

import ad.manager.AdListener
import android.view.View
import app.adhelper.AdSdkHelper

/** The local feed ad's close button: the close-reason dialog, whose close removes the ad and reports it closed. */
internal class CloseClickListener(
    private val renderer: LocalFeedRenderer,
    private val renderCallback: AdListener,
    private val ad: LocalFeedAd
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AdSdkHelper.showCloseFeedDialog(renderer.activity) {
            renderer.adContainer.removeView(ad.adView)
            renderCallback.onAdClose(ad)
        }
    }
}
