// certificateChainCleaner is internal to OkHttp
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.browser.handlers

import ad.manager.AdListener
import android.app.Activity
import app.feed.LocalFeedAd
import app.feed.LocalFeedRenderer
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

/**
 * Kind picks what invoke does: 1 or 2 clears an ad container, and any other value cleans a
 * certificate chain; the three Any? slots are cast to different types for each path.
 */
class FloatViewAction(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?
) : () -> Any? {

    private fun reset() {
        // Every kind that reaches here takes the else branch. The container is emptied and
        // onAdClose is sent, unless its context is an Activity and the container's activity is
        // finishing.
        when (kind) {

            else -> {
                (primary as LocalFeedRenderer).takeIf { container ->
                    container.adContainer.context !is Activity || !container.activity.isFinishing
                }?.let { container ->
                    container.adContainer.removeAllViews()
                    (secondary as AdListener).onAdClose(tertiary as LocalFeedAd)
                }
            }
        }
    }

    /**
     * The reset path yields Unit, while the other path returns the cleaned certificate list for
     * the address host.
     */
    override fun invoke(): Any? = when (kind) {
        1, 2 -> reset()
        else -> (primary as CertificatePinner).certificateChainCleaner!!.clean(
            (secondary as Handshake).peerCertificates,
            (tertiary as Address).url.host
        )
    }
}
