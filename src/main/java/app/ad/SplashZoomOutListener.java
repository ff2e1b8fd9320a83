/*
 * Adapts splash callbacks, including the zoom-out ones, into SparseArray messages for a
 * SplashAdHolder. Load and no-ad results go to owner.listener. onADLoaded also makes sure
 * owner.timer holds a DialogTimerTask and sends it under 50005, with the expiry value under 50012.
 * Dismiss, zoom-out, click and exposure events go to that timer's listener instead, so they are
 * dropped until the timer exists and has a listener.
 */
package app.ad;

import android.util.SparseArray;

import app.di.AdEventDispatcher;

import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

// Splash events are passed on as SparseArray maps keyed by integer codes.
public final class SplashZoomOutListener implements SplashADZoomOutListener
{
    public final SplashAdHolder owner;

    public SplashZoomOutListener(SplashAdHolder owner)
    {
        this.owner = owner;
    }

    @Override
    public void onZoomOutPlayFinish()
    {
        com.bumptech.glide.f.f("onZoomOutPlayFinish");

        // Each timer-routed handler reads owner.timer afresh and passes the map, its code (60014
        // here) and both keys to AdEventDispatcher.dispatch before calling the timer's listener.
        DialogTimerTask t = owner.timer;
        if (t != null)
        {
            Link listener = t.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                AdEventDispatcher.dispatch(60014, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public void onZoomOut()
    {
        com.bumptech.glide.f.f("onZoomOut");

        DialogTimerTask t = owner.timer;
        if (t != null)
        {
            Link listener = t.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                AdEventDispatcher.dispatch(60015, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public boolean isSupportZoomOut()
    {
        // Returning true reports zoom-out support to the SDK.
        return true;
    }

    @Override
    public void onADDismissed()
    {
        com.bumptech.glide.f.f("onADDismissed");

        DialogTimerTask t = owner.timer;
        if (t != null)
        {
            Link listener = t.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                AdEventDispatcher.dispatch(60013, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError)
    {
        com.bumptech.glide.f.f("onNoAD adError = " + adError);

        Link listener = owner.listener;
        if (listener != null)
        {
            SparseArray<Object> data = new SparseArray<Object>();
            data.put(-99999987, 60001);
            data.put(-99999985, null);
            // The error is wrapped in an AdErrorInfo under key 50006 with code 60001, rather than
            // going through AdSlot2.reportError as the banner and express listeners do.
            data.put(50006, new AdErrorInfo(adError));
            listener.apply(data);
        }
    }

    /**
     * Present has no handler; exposure is the event that gets forwarded.
     */
    @Override
    public void onADPresent()
    {
    }

    @Override
    public void onADClicked()
    {
        com.bumptech.glide.f.f("onADClicked");

        DialogTimerTask t = owner.timer;
        if (t != null)
        {
            Link listener = t.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                AdEventDispatcher.dispatch(60004, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public void onADTick(long leftTime)
    {
    }

    @Override
    public void onADExposure()
    {
        com.bumptech.glide.f.f("onADExposure");

        DialogTimerTask t = owner.timer;
        if (t != null)
        {
            Link listener = t.listener;
            if (listener != null)
            {
                SparseArray<Object> data = new SparseArray<Object>();
                AdEventDispatcher.dispatch(60009, data, -99999987, -99999985, Void.class);
                listener.apply(data);
            }
        }
    }

    @Override
    public void onADLoaded(long l)
    {
        com.bumptech.glide.f.f("onADLoaded expireTimestamp = " + l);

        Link listener = owner.listener;
        if (listener != null)
        {
            // The timer is built only once, from owner.context and owner, and reused on later
            // loads. It is not built when owner.listener is null, so the timer-routed events stay
            // dropped.
            if (owner.timer == null)
                owner.timer = new DialogTimerTask(owner.context, owner);

            SparseArray<Object> data = new SparseArray<Object>();
            data.put(-99999987, 60000);
            data.put(-99999985, null);
            data.put(50005, owner.timer);
            // The expiry value from the SDK is sent unchanged, boxed as a Long.
            data.put(50012, l);
            listener.apply(data);
        }
    }
}
