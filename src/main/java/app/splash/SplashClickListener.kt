/*
 * Click listener for local splash images: it reports a click for the ad and then calls the close
 * action with true. Both type values do the same thing.
 */
package app.splash

import ad.manager.AdListener
import android.view.View

internal class SplashClickListener(
    private val renderCallback: AdListener,
    private val ad: LocalSplashAd,
    private val close: (Any) -> Unit,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type){
            0 -> {
                renderCallback.onAdClick(ad)
                close.invoke(true)
            }
            else -> {
                renderCallback.onAdClick(ad)
                close.invoke(true)
            }
        }
    }
}
