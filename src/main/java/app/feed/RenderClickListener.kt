package app.feed

import ad.manager.Ad
import ad.manager.AdListener
import android.view.View

/** A tap on the local feed ad reports its click. */
internal class RenderClickListener(private val renderCallback: AdListener, private val ad: Ad) : View.OnClickListener {
    /**
     * Each tap reports one click for [ad], whichever view was tapped.
     */
    override fun onClick(v: View?) = renderCallback.onAdClick(ad)
}
