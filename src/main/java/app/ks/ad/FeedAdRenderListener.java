/*
 * Reports the result of rendering a feed ad back to the holder's callback. A failure passes on the
 * SDK's code and message. A success first fetches the feed view into the holder and then notifies
 * with the holder and its mGMAd.
 */
package app.ks.ad;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

public final class FeedAdRenderListener implements KsFeedAd.AdRenderListener {
    public final FeedAdHolder feedAdHolder;

    public FeedAdRenderListener(FeedAdHolder feedAdHolder) {
        this.feedAdHolder = feedAdHolder;
    }

    @Override
    public final void onAdRenderFailed(int code, String msg) {
        feedAdHolder.adHolder.callback.notifyAdFailed(code, msg);
    }

    @Override
    public final void onAdRenderSuccess(View feedView) {
        final FeedAdHolder gmBridge = feedAdHolder;
        Context context = gmBridge.adHolder.contextRef.get();
        // If the stored context reference yields null, the rendered view's own context is used
        // instead.
        if (context == null && feedView != null) context = feedView.getContext();
        final KsFeedAd feedAd = gmBridge.ksFeedAd;
        // Without an ad or any context, feedView keeps its previous value, yet success is still
        // reported.
        if (feedAd != null && context != null) {
            gmBridge.feedView = feedAd.getFeedView(context);
        }
        gmBridge.adHolder.callback.notifyAdSuccess(gmBridge, gmBridge.mGMAd);
    }
}
