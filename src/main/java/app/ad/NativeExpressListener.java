/*
 * Adapts the SDK's express-ad callbacks into SparseArray messages for an AdSlot2. onADLoaded wraps
 * the first view in a NativeExpressAdWrapper, stores it in holder.expressAd and sends it to
 * holder.listener. Click, exposure, close and leave-app events then go to that wrapper's own
 * listener, and they are dropped while the wrapper or its listener is null. onNoAD and
 * onRenderFail both end in AdSlot2.reportError, while onRenderSuccess notifies holder.listener
 * with its own code and no ad payload.
 */
package app.ad;

import android.util.SparseArray;

import app.di.AdEventDispatcher;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

// Express ad events are passed on as SparseArray maps keyed by integer codes.
public final class NativeExpressListener implements NativeExpressAD.NativeExpressADListener
{
    public final AdSlot2 holder;

    public NativeExpressListener(AdSlot2 holder)
    {
        this.holder = holder;
    }

    @Override
    public void onNoAD(AdError error)
    {
        com.bumptech.glide.f.f("onNoAD adError = " + error);
        AdSlot2.reportError(holder, error);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list)
    {
        com.bumptech.glide.f.f("onADLoaded express list = " + list +
                " list.size = " + (list != null ? list.size() : 0));
        // A null or empty list sends nothing and leaves any earlier holder.expressAd in place.
        if ((list != null) && (list.size() > 0))
        {
            // The wrapper is stored before the message is sent, so the event handlers below can
            // reach it as soon as the listener reacts; a later load replaces it.
            holder.expressAd = new NativeExpressAdWrapper(list.get(0));
            SparseArray<Object> data = new SparseArray<Object>();
            data.put(-99999987, 60000);
            data.put(-99999985, null);
            data.put(50005, holder.expressAd);
            // Unlike onRenderSuccess, this call has no null check on holder.listener, so the
            // listener must be set before a non-empty list arrives.
            holder.listener.apply(data);
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView)
    {
        com.bumptech.glide.f.f("onADClicked nativeExpressADView = " + nativeExpressADView);

        NativeExpressAdWrapper expressAd = holder.expressAd;
        if (expressAd != null)
        {
            Link listener = expressAd.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                // The empty map, the code and both keys go to AdEventDispatcher.dispatch before
                // the wrapper's listener receives the map; exposure, close and leave-app below use
                // 60009, 60006 and 60012.
                AdEventDispatcher.dispatch(60004, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView)
    {
        com.bumptech.glide.f.f("onADExposure nativeExpressADView = " + nativeExpressADView);
        NativeExpressAdWrapper expressAd = holder.expressAd;
        if (expressAd != null)
        {
            Link listener = expressAd.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                AdEventDispatcher.dispatch(60009, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView)
    {
        com.bumptech.glide.f.f("onADClosed nativeExpressADView = " + nativeExpressADView);
        NativeExpressAdWrapper expressAd = holder.expressAd;

        if (expressAd != null)
        {
            Link listener = expressAd.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                AdEventDispatcher.dispatch(60006, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView)
    {
        com.bumptech.glide.f.f("onADClosed onADLeftApplication = " + nativeExpressADView);
        NativeExpressAdWrapper expressAd = holder.expressAd;

        if (expressAd != null)
        {
            Link listener = expressAd.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                AdEventDispatcher.dispatch(60012, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView)
    {
        com.bumptech.glide.f.f("onRenderFail nativeExpressADView = " + nativeExpressADView);
        // A render failure comes with no SDK error, so one is built with code 80001 and a fixed
        // message and sent down the same path as onNoAD.
        AdError error = new AdError(80001, "render fail");
        AdSlot2.reportError(holder, error);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView)
    {
        com.bumptech.glide.f.f("onRenderSuccess nativeExpressADView = " + nativeExpressADView);
        Link listener = holder.listener;
        if (listener != null)
        {
            SparseArray<Object> data = new SparseArray<Object>();
            // Code 60017 is sent with nothing under 50005, because the ad itself was already
            // handed over by onADLoaded.
            data.put(-99999987, 60017);
            data.put(-99999985, null);
            listener.apply(data);
        }
    }
}
