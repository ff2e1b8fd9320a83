// certificateChainCleaner is internal to OkHttp
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.browser.handlers

import ad.manager.AdListener
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.feed.LocalFeedAd
import app.feed.LocalFeedRenderer
import app.util.ScreenUtils
import com.csxx.cbrowser.R
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

/**
 * The meaning of the three untyped arguments depends on kind, and each branch casts them
 * unchecked.
 */
class FloatViewAction(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?
) : () -> Any? {

    private fun reset() {
        when (kind) {
            // Kind 1 inflates a text float view and adds it to a FrameLayout, pinned to the top
            // end just below the status bar.
            1 -> {
                (primary as Activity).let { activity ->
                    val bindingView = LayoutInflater.from(activity)
                        .inflate(R.layout.layout_bid, null)
                    bindingView.findViewById<TextView>(R.id.id_bid_float_view).run {
                        text = secondary as String
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.END
                            // Falls back to 30dp when the status bar height is unknown
                            ScreenUtils.statusBarHeight(activity).let { height ->
                                if (height > 0) height else (30 * ScreenUtils.density + 0.5f).toInt()
                            }.let {
                                (10 * ScreenUtils.density + 0.5f).toInt().let { rightMargin ->
                                    setMargins(leftMargin, it, rightMargin, bottomMargin)
                                }
                            }
                        }.let {
                            (tertiary as FrameLayout).addView(bindingView, it)
                        }
                    }
                }
            }

            else -> {
                (primary as LocalFeedRenderer).takeIf { container ->
                    container.adContainer.context !is Activity || !container.activity.isFinishing
                }?.let { container ->
                    container.adContainer.removeAllViews()
                    (secondary as AdListener).onAdClosed(tertiary as LocalFeedAd)
                }
            }
        }
    }

    override fun invoke(): Any? = when (kind) {
        // Kind 3 and above clean the peer certificate chain for the address host; that call fails
        // if no cleaner is set.
        1, 2 -> reset()
        else -> (primary as CertificatePinner).certificateChainCleaner!!.a(
            (tertiary as Address).url.host,
            (secondary as Handshake).peerCertificates
        )
    }
}
