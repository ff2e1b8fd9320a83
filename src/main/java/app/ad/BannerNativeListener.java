/*
 * Adapts banner and native-unified SDK callbacks into SparseArray messages for the listeners held
 * by an AdSlot2. Load results go to holder.listener, with a code under key -99999987 and the ad
 * under 50005, and failures go to AdSlot2.reportError. After onADReceive stores a BannerAdWrapper
 * in holder.bannerAd, the exposure, close, leave-app and click events go to that wrapper's own
 * listener instead. Those events are dropped until a banner has been received and its wrapper has
 * a listener.
 */
package app.ad;

import android.util.SparseArray;

import app.di.AdEventDispatcher;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

// Banner and native events are passed on as SparseArray maps keyed by integer codes.
public final class BannerNativeListener implements UnifiedBannerADListener, NativeADUnifiedListener
{
    /**
     * Set by the constructor's caller; onNoAD switches on it, but value 0 and every other value
     * report the error the same way.
     */
    public final int variant;
    public final AdSlot2 holder;

    public BannerNativeListener(AdSlot2 holder, int variant)
    {
        this.variant = variant;
        this.holder = holder;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list)
    {
        com.bumptech.glide.f.f("onADLoaded native list = " + list +
                " list.size = " + (list != null ? list.size() : 0));

        // Only the first item of a non-empty list is used; a null or empty list, or a missing
        // holder listener, sends nothing. The wrapper travels only inside the message and is not
        // kept on the holder.
        if ((holder.listener != null) && (list != null) && (list.size() > 0))
        {
            SparseArray<Object> data = new SparseArray<Object>();
            // Code 60000 goes under -99999987 and -99999985 is null, the same load layout the
            // express and splash listeners use.
            data.put(-99999987, 60000);
            data.put(-99999985, null);
            data.put(50005, new NativeUnifiedAdWrapper(list.get(0)));
            holder.listener.apply(data);
        }
    }

    @Override
    public void onNoAD(AdError error)
    {
        switch (variant)
        {
            case 0:
                com.bumptech.glide.f.f("onNoAD adError = " + error);
                AdSlot2.reportError(holder, error);
                break;
            default:
                com.bumptech.glide.f.f("onNoAD adError = " + error);
                AdSlot2.reportError(holder, error);
        }
    }

    @Override
    public void onADReceive()
    {
        com.bumptech.glide.f.f("onADReceive");
        if (holder.listener != null)
        {
            // Each receive replaces holder.bannerAd with a fresh wrapper over the current view; if
            // bannerView is null, the earlier holder.bannerAd, possibly null, is sent under 50005.
            UnifiedBannerView bannerView = holder.bannerView;
            if (bannerView != null)
                holder.bannerAd = new BannerAdWrapper(bannerView);
            SparseArray<Object> data = new SparseArray<Object>();
            data.put(-99999987, 60008);
            data.put(-99999985, null);
            data.put(50005, holder.bannerAd);
            holder.listener.apply(data);
        }
    }

    @Override
    public void onADExposure()
    {
        com.bumptech.glide.f.f("onADExposure ");
        BannerAdWrapper bannerAd = holder.bannerAd;
        if (bannerAd != null)
        {
            Link listener = bannerAd.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                // The empty map, code 60009 and both keys go to AdEventDispatcher.dispatch before
                // the wrapper's listener gets the map; close, leave-app and click below repeat
                // this with 60006, 60012 and 60004.
                AdEventDispatcher.dispatch(60009, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public void onADClosed()
    {
        com.bumptech.glide.f.f("onADClosed ");
        BannerAdWrapper bannerAd = holder.bannerAd;
        if (bannerAd != null)
        {
            Link listener = bannerAd.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                AdEventDispatcher.dispatch(60006, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public void onADLeftApplication()
    {
        com.bumptech.glide.f.f("onADLeftApplication ");
        BannerAdWrapper bannerAd = holder.bannerAd;
        if (bannerAd != null)
        {
            Link listener = bannerAd.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                AdEventDispatcher.dispatch(60012, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public void onADClicked()
    {
        com.bumptech.glide.f.f("onADClicked ");
        BannerAdWrapper bannerAd = holder.bannerAd;
        if (bannerAd != null)
        {
            Link listener = bannerAd.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                // 60004 is the same click code the express and splash listeners send.
                AdEventDispatcher.dispatch(60004, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }
}
