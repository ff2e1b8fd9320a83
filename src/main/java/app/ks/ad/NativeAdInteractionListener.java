/*
 * Forwards native ad clicks and shows from KsNativeAd to the mediation ad object of a
 * KsDrawHolder. Each event fills a new SparseArray through CallArgs.fill with its call code and
 * hands it to mGMAd.apply. The view and ad arguments are not used, and the download tips dialog
 * callbacks do nothing.
 */
package app.ks.ad;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;

import bridge.CallArgs;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsNativeAd;

public final class NativeAdInteractionListener implements KsNativeAd.AdInteractionListener {
    public final KsDrawHolder nativeAdHolder;

    public NativeAdInteractionListener(KsDrawHolder nativeAdHolder) {
        this.nativeAdHolder = nativeAdHolder;
    }

    @Override
    public final void onAdClicked(View view, KsNativeAd ksNativeAd) {
        final MediationBaseAdBridge gmBridge = nativeAdHolder;
        // KsDrawHolder is used as a MediationBaseAdBridge. While its mGMAd is null, the click is
        // dropped.
        if (gmBridge.mGMAd != null) {
            SparseArray<Object> data = new SparseArray<>();
            // This uses the same code and arguments as the feed listener's click handler, so both
            // ad kinds report clicks identically.
            CallArgs.fill(1009, data, -99999987, -99999985, Void.class);
            gmBridge.mGMAd.apply(data);
        }
    }


    @Override
    public final boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        // The given listener is never invoked here, and the result is always false.
        return false;
    }

    @Override
    public final void onDownloadTipsDialogShow() {
    }

    @Override
    public final void onDownloadTipsDialogDismiss() {
    }

    @Override
    public final void onAdShow(KsNativeAd ksNativeAd) {
        final MediationBaseAdBridge gmBridge = nativeAdHolder;
        if (gmBridge.mGMAd != null) {
            SparseArray<Object> data = new SparseArray<>();
            CallArgs.fill(1008, data, -99999987, -99999985, Void.class);
            gmBridge.mGMAd.apply(data);
        }
    }
}
