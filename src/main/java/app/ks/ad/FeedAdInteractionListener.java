/*
 * Forwards feed ad interaction events from KsFeedAd to the mediation ad object held by a
 * FeedAdHolder. Clicks, shows and dislike clicks each fill a new SparseArray through CallArgs.fill
 * with their own call code and pass it to mGMAd.apply. The download tips dialog callbacks do
 * nothing.
 */
package app.ks.ad;

import android.util.SparseArray;

import bridge.CallArgs;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsFeedAd;

public final class FeedAdInteractionListener implements KsFeedAd.AdInteractionListener {
    public final FeedAdHolder feedAdHolder;

    public FeedAdInteractionListener(FeedAdHolder feedAdHolder) {
        this.feedAdHolder = feedAdHolder;
    }

    @Override
    public final void onAdClicked() {
        // FeedAdHolder is a MediationBaseAdBridge, so mGMAd is read through the base type. While
        // it is null, the event is dropped.
        final MediationBaseAdBridge gmBridge = feedAdHolder;
        if (gmBridge.mGMAd != null) {
            SparseArray<Object> data = new SparseArray<>();
            // Only the first code differs between handlers (1009 here, 1008 for show, 1014 for
            // dislike). The other arguments are the same in all three.
            CallArgs.fill(1009, data, -99999987, -99999985, Void.class);
            gmBridge.mGMAd.apply(data);
        }
    }

    @Override
    public final void onDownloadTipsDialogShow() {
    }

    @Override
    public final void onDownloadTipsDialogDismiss() {
    }

    @Override
    public final void onAdShow() {
        final MediationBaseAdBridge gmBridge = feedAdHolder;
        if (gmBridge.mGMAd != null) {
            SparseArray<Object> data = new SparseArray<>();
            CallArgs.fill(1008, data, -99999987, -99999985, Void.class);
            gmBridge.mGMAd.apply(data);
        }
    }

    @Override
    public final void onDislikeClicked() {
        final MediationBaseAdBridge gmBridge = feedAdHolder;
        if (gmBridge.mGMAd != null) {
            SparseArray<Object> data = new SparseArray<>();
            CallArgs.fill(1014, data, -99999987, -99999985, Void.class);
            gmBridge.mGMAd.apply(data);
        }
    }
}
