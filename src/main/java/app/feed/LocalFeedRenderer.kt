/*
 * Draws a local feed ad into a container. It inflates the ad layout, wires click and close
 * listeners, downloads the top and main images in parallel, swaps the view into the container,
 * fills in a FeedTemplate and reports success after a short delay. render must receive a
 * LocalFeedAd, since it casts the ad and stores the inflated view back into it. Image work runs in
 * the activity's lifecycle scope, or the process scope when the activity is not a LifecycleOwner.
 * Any exception other than cancellation is logged and becomes onError(-1, message).
 */
package app.feed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import ad.manager.Ad
import ad.manager.AdListener
import ad.manager.AdSdkInitializer
import ad.manager.FeedAdRendererContract
import com.csxx.cbrowser.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import adutil.AdLogger
import util.CameraUpdate

class LocalFeedRenderer(internal val adContainer: ViewGroup, internal val activity: Activity) :
    FeedAdRendererContract {
    /**
     * Tied to the activity's lifecycle, so image loading stops when the activity is destroyed.
     */
    private val lifecycleScope by lazy { ((activity as? LifecycleOwner) ?: ProcessLifecycleOwner.get()).lifecycleScope }
    override fun render(ad: Ad, renderCallback: AdListener) {
        // Any other Ad type throws ClassCastException here.
        val feedAd = ad as LocalFeedAd
        // Inflated with a null parent, so the root's layout params are only applied once addView
        // attaches it.
        val adView = LayoutInflater.from(activity)
            .inflate(R.layout.fragment_local_feed, null)

        // Stored on the ad so code holding only the ad, such as the listeners below, can reach the
        // view.
        feedAd.adView = adView

        val adBean = feedAd.adBean
        val ivTop = adView.findViewById<ImageView>(R.id.iv_1)
        val ivTemplete = adView.findViewById<ImageView>(R.id.iv_2)

        val ivTemplateLayout = adView.findViewById<FrameLayout>(R.id.layout_template)
        val ivClose = adView.findViewById<View>(R.id.iv_close)

        adView.setOnClickListener(
            RenderClickListener(
                renderCallback,
                feedAd
            )
        )
        ivClose.setOnClickListener(
            CloseClickListener(
                this,
                renderCallback,
                feedAd
            )
        )

        // Runs on Main because the view changes after awaitAll must happen on the UI thread; only
        // the two downloads move to IO.
        lifecycleScope.launch(Dispatchers.Main) {
            val scope = this
            // Both fetches start before anything is awaited, so they run concurrently; a null
            // topUrl or url is passed to fetchBitmap as is.
            val ivTopLoadJob = scope.async(Dispatchers.IO) {
                AdSdkInitializer.getAdManager().fetchBitmap(activity, adBean.topUrl)
            }
            val ivLoadJob = scope.async(Dispatchers.IO) {
                AdSdkInitializer.getAdManager().fetchBitmap(activity, adBean.url)
            }
            try {
                AdLogger.log(
                    "CJAdSdk.AdLoad.Feed",
                    "start to download images from FeedAdBean."
                )
                // Results come back in argument order, so index 0 is the top image and 1 the main
                // image; if either download throws, the exception reaches the catch below.
                val images = awaitAll(ivTopLoadJob, ivLoadJob)
                AdLogger.log(
                    "CJAdSdk.AdLoad.Feed",
                    "download images from FeedAdBean completed ."
                )

                adContainer.visibility = View.VISIBLE
                // Clearing first leaves this ad view as the container's only child after each
                // render.
                adContainer.removeAllViews()
                //随机ImageView 上下两个
                CameraUpdate.prepare(adView)
                adContainer.addView(adView)
                // A .gif suffix selects animated display, and a null URL counts as not a gif.
                AdSdkInitializer.getAdManager().showBitmap(
                    images.getOrNull(0), ivTop, adBean.topUrl?.endsWith(".gif") == true
                )
                AdSdkInitializer.getAdManager().showBitmap(
                    images.getOrNull(1), ivTemplete, adBean.url?.endsWith(".gif") == true
                )
                //inflate template
                val templateId = adBean.layoutRes
                val generator = FeedTemplate()
                val templateView = generator.inflate(
                    LayoutInflater.from(activity),
                    templateId
                )

                generator.bind(activity, adBean)

                ivTemplateLayout.addView(templateView)
                // Success is posted to the container's message queue 350 ms after the views are
                // attached, not reported at once.
                adContainer.postDelayed(
                    ExpressAdRenderSuccessTask(
                        renderCallback,
                        feedAd,
                        this@LocalFeedRenderer
                    ), 350
                )
            } catch (e: Exception) {
                // A load cancelled with the activity reports nothing.
                if (e is CancellationException) throw e
                // Failures are logged and reported to renderCallback as an error.
                AdLogger.logger.let {
                    it.tag("CJAdSdk.AdLoad.Feed")
                    it.error(e)
                }
                renderCallback.onError(-1, e.message)
            }
        }
    }
}
