/*
 * Routes advertising SDK callbacks, and several unrelated framework callbacks, through a single
 * class whose integer kind decides how each call is handled and what type target is cast to. In
 * the ad roles, each callback either drops the event or builds a SparseArray event with an integer
 * code and payload and hands it to the listener held by the target loader, ad wrapper or holder.
 * Load callbacks create the loader's delegate ad the first time. Later click, show, close and
 * reward callbacks read that delegate, so they only reach a listener after a load callback has
 * run. The other roles copy a stream into a file with a pooled buffer, create SHA-256 digest
 * holders, pick a data loader, and forward JSON tree calls to an adapter.
 */
package app.ad;

import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import app.adhelper.AdSdkHelper;
import app.adhelper.OverlayOwner;
import app.adhelper.TileOverlayDelegate;
import app.adhelper.TileOverlayLayer;
import app.bitmap.ByteArrayPool;
import app.callback.Callback;
import app.di.AdEventDispatcher;
import app.glide.uri.DataLoader;
import app.glide.uri.Loader;
import app.glide.uri.LoaderFactory;
import app.glide.uri.LoaderRegistry;
import app.glide.uri.UrlDataDecoder;
import app.glide.uri2.StreamLoader;
import app.key.DigestHolder;
import app.key.SafeKeyCache;
import app.load.Encoder;
import app.load.Options;
import app.manager.RequestFragment;
import app.manager.RequestTreeNode;
import app.pool.PoolFactory;
import app.task.GdtBannerHolder;
import app.task.GdtInitializer;
import app.task.GdtNativeHolder;
import app.task.GdtSplashHolder;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One callback object serving several roles; {@code kind} selects the role and
 * {@code target} is the object that role reports to.
 */
public final class AdEventRelay implements
        NativeExpressMediaListener,
        NativeADUnifiedListener,
        UnifiedInterstitialADListener,
        RewardVideoADListener,
        NativeADEventListener,
        UnifiedBannerADListener,
        GDTAppDialogClickListener,
        PoolFactory,
        UrlDataDecoder,
        LoaderFactory,
        Encoder,
        RequestTreeNode,
        Callback,
        JsonSerializationContext, JsonDeserializationContext {

    /**
     * Role selector read on every callback rather than fixed once; it is public and not final, so
     * changing it after construction changes how later callbacks cast and route.
     */
    public int kind;

    /**
     * Receiver of the role's events; each method casts it to the type its branch expects, so a
     * target that does not match kind fails with ClassCastException on the first callback that
     * casts it.
     */
    public final Object target;

    /**
     * Stores the pair as given, so the caller must pass a target whose type matches every callback
     * the SDK will deliver for that kind.
     */
    public AdEventRelay(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Accepts only base64 image data URLs; any other form throws IllegalArgumentException before
     * decoding, and malformed base64 also throws from Base64.decode. The whole payload is decoded
     * into memory at once.
     */
    public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
        // Check if the input string is a data URL
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        // Find the position of the comma that separates the MIME type from the base64 data
        int commaIndex = dataUrl.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        // Check that the part before the comma declares base64 encoding
        String metaData = dataUrl.substring(0, commaIndex);
        if (!metaData.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        // For "data:image/png;base64,AAAA" the comma is at index 21, the metadata
        // "data:image/png;base64" passes the suffix check, and the four characters left decode to
        // three bytes.
        String base64Data = dataUrl.substring(commaIndex + 1);

        // Decode the base64 string
        byte[] decodedBytes = Base64.decode(base64Data, Base64.DEFAULT);

        // Create an InputStream from the decoded bytes
        return new ByteArrayInputStream(decodedBytes);
    }

    /**
     * Each call returns a new holder around a new SHA-256 MessageDigest; the checked
     * NoSuchAlgorithmException is rethrown unchecked so the interface method needs no throws
     * clause.
     */
    @Override
    public Object createDigest() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Both branches require target to be another AdEventRelay. A relay built with AdEventRelay(21)
     * has a kind-20 relay as target whose own target is the outer relay, and that inner relay is
     * what DataLoader receives along with mode 1.
     */
    @Override
    public Loader createFetcher(LoaderRegistry api) {
        return switch (kind) {
            case 21 -> new DataLoader((AdEventRelay) target, 1);
            default -> new StreamLoader((AdEventRelay) target);
        };
    }

    /**
     * Copies the whole stream to file and reports success as a boolean instead of throwing; target
     * must be the ByteArrayPool that lends the copy buffer.
     */
    @Override
    public boolean encodeStreamToFile(Object streamSource, File file, Options options) {
        InputStream is = (InputStream) streamSource;
        ByteArrayPool arrayPool = (ByteArrayPool) target;
        // Borrows a 64 KiB buffer, so each read moves at most 65536 bytes; a 150000-byte stream is
        // written in three chunks of 65536, 65536 and 17392.
        byte[] buffer = (byte[]) arrayPool.obtain(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;

        try {
            os = new FileOutputStream(file);

            while (true) {
                int read;
                if ((read = is.read(buffer)) == -1) {
                    break;
                }

                os.write(buffer, 0, read);
            }

            // Closing inside the try makes a failed flush on close count as a failure, and
            // clearing os stops the finally block from closing it a second time.
            os.close();
            os = null;
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG; the failure is only written when that tag allows debug output,
            // and either way the method returns false.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }

            // Runs on success and on failure, so the buffer always goes back to the pool exactly
            // once per call.
            arrayPool.release(buffer);
        }

        return success;
    }

    /**
     * Reward-video role: target is cast to RewardVideoLoader whatever kind holds, and nothing is
     * sent until a load callback has created the delegate and that delegate has a listener.
     */
    @Override
    public void onADClick() {
        com.bumptech.glide.f.f("adn onADClick");
        if (((RewardVideoLoader) this.target).delegate != null) {
            RewardVideoAd mGdtRewardedVideoAd = ((RewardVideoLoader) target).delegate;
            if (mGdtRewardedVideoAd.listener == null) {
                return;
            }

            SparseArray<Object> event = new SparseArray<>();
            // Event code 60004 is the same one the full-screen and interstitial branches of
            // onADClicked put under key -99999987.
            AdEventDispatcher.putEvent(60004, event, -99999987, -99999985, Void.class);
            mGdtRewardedVideoAd.listener.apply(event);
        }
    }

    /**
     * Kinds 2 and 3 forward code 60004 to the delegate created by onADReceive or onVideoCached;
     * kinds 7 and 8 notify their holders directly; any other kind is treated as a banner and sends
     * code 1009.
     */
    @Override
    public void onADClicked() {
        switch (this.kind) {
            case 2:
                com.bumptech.glide.f.f("onADClicked");
                FullScreenVideoAd mGdtFullScreenVideoAd = ((FullScreenVideoLoader) target).delegate;
                if (mGdtFullScreenVideoAd != null && mGdtFullScreenVideoAd.listener != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    // Key -99999987 carries the event code and key -99999985 carries Void.class,
                    // the same layout the other listener events in this class use.
                    event.put(-99999987, 60004);
                    event.put(-99999985, Void.class);
                    mGdtFullScreenVideoAd.listener.apply(event);
                }
                return;
            case 3:
                com.bumptech.glide.f.f("onADClicked");
                InterstitialAd mGdtInterstitialAd = ((InterstitialLoader) target).delegate;
                if (mGdtInterstitialAd != null && mGdtInterstitialAd.listener != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    event.put(-99999987, 60004);
                    event.put(-99999985, Void.class);
                    mGdtInterstitialAd.listener.apply(event);
                }
                return;
            // Splash and native holders handle clicks themselves and need no SparseArray event.
            case 7:
                ((GdtSplashHolder) target).notifyOnClickAd();
                break;
            case 8:
                ((GdtNativeHolder) target).notifyOnClickAd();
                break;
            default:
                // Banner events skip silently while the holder has no mGMAd.
                GdtBannerHolder adHolder = (GdtBannerHolder) target;
                if (adHolder.mGMAd != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    AdEventDispatcher.putEvent(1009, event, -99999987, -99999985, Void.class);
                    adHolder.mGMAd.apply(event);
                }
        }
    }

    /**
     * Reward-video close sends code 60006, the same code the video and interstitial branches of
     * onADClosed use.
     */
    @Override
    public void onADClose() {
        com.bumptech.glide.f.f("adn onADClose");
        if (((RewardVideoLoader) this.target).delegate != null) {
            RewardVideoAd mGdtRewardedVideoAd = ((RewardVideoLoader) target).delegate;
            if (mGdtRewardedVideoAd.listener != null) {
                SparseArray<Object> event = new SparseArray<>();
                AdEventDispatcher.putEvent(60006, event, -99999987, -99999985, Void.class);
                mGdtRewardedVideoAd.listener.apply(event);
            }
        }
    }

    /**
     * Kinds 2 and 3 send 60006 to their delegate; every other kind falls through to the banner
     * branch, which sends 1014.
     */
    @Override
    public void onADClosed() {
        switch (this.kind) {
            case 2:
                com.bumptech.glide.f.f("onADClose");
                FullScreenVideoAd mGdtFullScreenVideoAd = ((FullScreenVideoLoader) target).delegate;
                if (mGdtFullScreenVideoAd != null && mGdtFullScreenVideoAd.listener != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    event.put(-99999987, 60006);
                    event.put(-99999985, Void.class);
                    mGdtFullScreenVideoAd.listener.apply(event);
                }
                return;
            case 3:
                com.bumptech.glide.f.f("onADClose");
                InterstitialAd mGdtInterstitialAd = ((InterstitialLoader) target).delegate;
                if (mGdtInterstitialAd != null && mGdtInterstitialAd.listener != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    event.put(-99999987, 60006);
                    event.put(-99999985, Void.class);
                    mGdtInterstitialAd.listener.apply(event);
                }
                return;
            default:
                GdtBannerHolder adHolder = (GdtBannerHolder) target;
                if (adHolder.mGMAd != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    AdEventDispatcher.putEvent(1014, event, -99999987, -99999985, Void.class);
                    adHolder.mGMAd.apply(event);
                }
        }
    }

    @Override
    public void onADError(AdError adError) {
    }

    @Override
    public void onADExpose() {
    }

    /**
     * Only kind 7 reaches the splash holder; every other kind, banners included, casts target to
     * GdtNativeHolder.
     */
    @Override
    public void onADExposed() {
        switch (this.kind) {
            case 7:
                ((GdtSplashHolder) target).notifyOnShowAd();
                break;
            default:
                ((GdtNativeHolder) target).notifyOnShowAd();
        }
    }

    /**
     * Exposure uses code 60009 for video and interstitial delegates and 1008 for banners, each
     * guarded by the same null checks as the click handler.
     */
    @Override
    public void onADExposure() {
        switch (this.kind) {
            case 2:
                com.bumptech.glide.f.f("onADExposure");
                FullScreenVideoAd mGdtFullScreenVideoAd = ((FullScreenVideoLoader) target).delegate;
                if (mGdtFullScreenVideoAd != null && mGdtFullScreenVideoAd.listener != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    event.put(-99999987, 60009);
                    event.put(-99999985, Void.class);
                    mGdtFullScreenVideoAd.listener.apply(event);
                }
                return;
            case 3:
                com.bumptech.glide.f.f("onADExposure");
                InterstitialAd mGdtInterstitialAd = ((InterstitialLoader) target).delegate;
                if (mGdtInterstitialAd != null && mGdtInterstitialAd.listener != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    event.put(-99999987, 60009);
                    event.put(-99999985, Void.class);
                    mGdtInterstitialAd.listener.apply(event);
                }
                return;
            default:
                GdtBannerHolder adHolder = (GdtBannerHolder) target;
                if (adHolder.mGMAd != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    AdEventDispatcher.putEvent(1008, event, -99999987, -99999985, Void.class);
                    adHolder.mGMAd.apply(event);
                }
        }
    }

    /**
     * Kind 2 ignores the callback, kind 3 sends 60012 to the interstitial delegate, and any other
     * kind sends 1016 to the banner's mGMAd.
     */
    @Override
    public void onADLeftApplication() {
        switch (this.kind) {
            case 2:
                return;
            case 3:
                com.bumptech.glide.f.f("onADLeftApplication");
                InterstitialAd mGdtInterstitialAd = ((InterstitialLoader) target).delegate;
                if (mGdtInterstitialAd != null && mGdtInterstitialAd.listener != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    AdEventDispatcher.putEvent(60012, event, -99999987, -99999985, Void.class);
                    mGdtInterstitialAd.listener.apply(event);
                }
                return;
            default:
                GdtBannerHolder adHolder = (GdtBannerHolder) target;
                if (adHolder.mGMAd != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    AdEventDispatcher.putEvent(1016, event, -99999987, -99999985, Void.class);
                    adHolder.mGMAd.apply(event);
                }
        }
    }

    /**
     * Reward-video load: with no listener nothing happens, not even delegate creation. Otherwise
     * it sends code 60000 with the delegate under key 50005.
     */
    @Override
    public void onADLoad() {
        com.bumptech.glide.f.f("adn onADLoad");
        RewardVideoLoader mGdtRewardedVideoAd = (RewardVideoLoader) target;
        if (mGdtRewardedVideoAd.listener == null) {
            return;
        }

        // Lazy creation shared with onVideoCached: whichever of the two runs first builds the
        // delegate from source, and the other reuses that same instance.
        if (mGdtRewardedVideoAd.delegate == null) {
            mGdtRewardedVideoAd.delegate = new RewardVideoAd(mGdtRewardedVideoAd.source);
        }


        SparseArray<Object> sa = new SparseArray<>();
        sa.put(-99999987, 60000);
        // Load events put null, not Void.class, under -99999985.
        sa.put(-99999985, null);
        sa.put(50005, mGdtRewardedVideoAd.delegate);
        mGdtRewardedVideoAd.listener.apply(sa);
    }

    /**
     * Kind 1 wraps each item as a NativeAdItem for a NativeAdLoader; any other kind wraps them as
     * NativeAdWrapper for an ExpressAdManager. Both send code 60000 with the wrapped list under
     * key 50015.
     */
    @Override
    public void onADLoaded(List adList) {
        switch (this.kind) {
            case 1:
                com.bumptech.glide.f.f("onADLoaded native list = " + adList + " list.size = " + (adList != null ? adList.size() : 0));
                NativeAdLoader adLoader = (NativeAdLoader) target;
                // A null list sends nothing, while an empty list still sends an event with an
                // empty list.
                if (adLoader.listener != null && adList != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    event.put(-99999987, 60000);
                    event.put(-99999985, null);
                    // Wrapping keeps the SDK order and count: three entries in give three wrappers
                    // in the same positions. An element that is not NativeUnifiedADData throws
                    // ClassCastException.
                    ArrayList<Object> ads = new ArrayList<>(adList.size());

                    for (Object o : adList) {
                        NativeUnifiedADData data = (NativeUnifiedADData) o;
                        ads.add(new NativeAdItem(data));
                    }

                    event.put(50015, ads);
                    adLoader.listener.apply(event);
                }
                break;
            default:
                com.bumptech.glide.f.f("onADLoaded native list = " + adList + " list.size = " + (adList != null ? adList.size() : 0));
                ExpressAdManager expressAdManager = (ExpressAdManager) this.target;
                // Same null rules as the kind-1 branch; only the wrapper class and the receiving
                // manager differ.
                if (expressAdManager.listener != null && adList != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    ArrayList<Object> ads = new ArrayList<>(adList.size());

                    for (Object o : adList) {
                        NativeUnifiedADData data = (NativeUnifiedADData) o;
                        ads.add(new NativeAdWrapper(data));
                    }
                    event.put(50015, ads);
                    event.put(-99999987, 60000);
                    event.put(-99999985, null);
                    expressAdManager.listener.apply(event);
                }
        }
    }

    /**
     * Kind 2 ignores the callback; every other kind is taken to be an interstitial and sends 60011
     * once its delegate and listener exist.
     */
    @Override
    public void onADOpened() {
        switch (this.kind) {
            case 2:
                return;
            default:
                com.bumptech.glide.f.f("onADOpened");
                InterstitialAd mGdtInterstitialAd = ((InterstitialLoader) target).delegate;
                if (mGdtInterstitialAd != null && mGdtInterstitialAd.listener != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    AdEventDispatcher.putEvent(60011, event, -99999987, -99999985, Void.class);
                    mGdtInterstitialAd.listener.apply(event);
                }
                return;
        }
    }

    /**
     * Kinds 2 and 3 create their delegate if needed and send code 60008 with it under 50005; any
     * other kind reports a banner result to the dispatcher.
     */
    @Override
    public void onADReceive() {
        switch (this.kind) {
            case 2:
                com.bumptech.glide.f.f("adn onADReceive");
                FullScreenVideoLoader mGdtFullScreenVideoAd = (FullScreenVideoLoader) target;
                if (mGdtFullScreenVideoAd.listener == null) {
                    return;
                }
                // Shares lazy creation with onVideoCached, so the full-screen delegate is built
                // only once per loader.
                if (mGdtFullScreenVideoAd.delegate == null) {
                    mGdtFullScreenVideoAd.delegate = new FullScreenVideoAd(mGdtFullScreenVideoAd.source);
                }
                SparseArray<Object> sa = new SparseArray<>();
                sa.put(-99999987, 60008);
                sa.put(-99999985, null);
                sa.put(50005, mGdtFullScreenVideoAd.delegate);
                mGdtFullScreenVideoAd.listener.apply(sa);
                return;
            case 3:
                com.bumptech.glide.f.f("adn onADReceive");
                InterstitialLoader mGdtInterstitialAd = (InterstitialLoader) target;
                if (mGdtInterstitialAd.listener == null) {
                    return;
                }
                if (mGdtInterstitialAd.delegate == null) {
                    mGdtInterstitialAd.delegate = new InterstitialAd(mGdtInterstitialAd.source);
                }
                SparseArray<Object> sa2 = new SparseArray<>();
                sa2.put(-99999987, 60008);
                sa2.put(-99999985, null);
                sa2.put(50005, mGdtInterstitialAd.delegate);
                mGdtInterstitialAd.listener.apply(sa2);
                return;
            default:
                GdtBannerHolder bannerHolder = (GdtBannerHolder) target;
                // The reported flag is shared with onNoAD, so only the first success or failure
                // callback for a holder reaches the dispatcher; later ones are dropped.
                if (!bannerHolder.reported) {
                    bannerHolder.reported = true;
                    if (bannerHolder.bannerView != null) {
                        if (bannerHolder.config.dispatcher.isClientBidding()) {
                            // Client bidding clamps the price at zero: an ECPM of -1 becomes 0.0,
                            // and 150 passes through as 150.0 because the conditional widens the
                            // int to double.
                            int ecpm = bannerHolder.bannerView.getECPM();
                            bannerHolder.setCpm(ecpm > 0 ? ecpm : 0.0);
                        } else if (bannerHolder.config.dispatcher.isMultiBidding()) {
                            // Multi-bidding passes the SDK's price level instead of a number; with
                            // neither mode set, no price is recorded.
                            bannerHolder.setCpmLevel(bannerHolder.bannerView.getECPMLevel());
                        }
                    }

                    // Success is reported even when bannerView is null, just without any price.
                    bannerHolder.config.dispatcher.notifyAdSuccess(bannerHolder, bannerHolder.mGMAd);
                }
        }
    }

    /**
     * Reward-video show sends code 60002, gated on an existing delegate and listener like the
     * other reward events.
     */
    @Override
    public void onADShow() {
        com.bumptech.glide.f.f("adn onADShow");
        if (((RewardVideoLoader) this.target).delegate != null) {
            RewardVideoAd mGdtRewardedVideoAd = ((RewardVideoLoader) target).delegate;
            if (mGdtRewardedVideoAd.listener != null) {
                SparseArray<Object> event = new SparseArray<>();
                AdEventDispatcher.putEvent(60002, event, -99999987, -99999985, Void.class);
                mGdtRewardedVideoAd.listener.apply(event);
            }
        }
    }

    @Override
    public void onADStatusChanged() {
    }

    /**
     * Init role: target is a GdtInitializer, and the event is sent only when both the listener and
     * its init callback are present.
     */
    @Override
    public void onButtonClick(int i) {
        if (((GdtInitializer) target).listener != null && ((GdtInitializer) target).listener.getInitCallback() != null) {
            SparseArray array = new SparseArray();
            // Carries code 8212 and passes the clicked button index i along with 8095 as extra
            // arguments to putEventWithArg.
            AdEventDispatcher.putEventWithArg(8212, array, -99999987, -99999985, Void.class, i, 8095);
            ((GdtInitializer) target).listener.getInitCallback().apply(array);
        }
    }

    /**
     * Reward-video load failure: sends code 60001 with the error wrapped in AdErrorInfo under key
     * 50006. Unlike onADLoad it creates no delegate.
     */
    @Override
    public void onError(AdError error) {
        com.bumptech.glide.f.f("adnOnError adError = " + error);
        RewardVideoLoader mGdtRewardedVideoAd = (RewardVideoLoader) target;
        if (mGdtRewardedVideoAd.listener == null) {
            return;
        }

        SparseArray<Object> sa = new SparseArray<>();
        sa.put(-99999987, 60001);
        sa.put(-99999985, null);
        sa.put(50006, new AdErrorInfo(error));
        mGdtRewardedVideoAd.listener.apply(sa);
    }

    /**
     * Load failure per role. Kinds 1, 2 and 3 send code 60001 with AdErrorInfo under 50006, kind 5
     * hands the error to ExpressAdManager, and any other kind fails the banner once.
     */
    @Override
    public void onNoAD(AdError error) {
        switch (this.kind) {
            case 1:
                com.bumptech.glide.f.f("onNoAD adError = " + error);
                NativeAdLoader adLoader = (NativeAdLoader) target;
                if (adLoader.listener != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    event.put(-99999987, 60001);
                    event.put(-99999985, null);
                    event.put(50006, new AdErrorInfo(error));
                    adLoader.listener.apply(event);
                }
                break;
            case 2:
                com.bumptech.glide.f.f("adnOnError adError = " + error);
                FullScreenVideoLoader mGdtFullScreenVideoAd = (FullScreenVideoLoader) target;
                if (mGdtFullScreenVideoAd.listener == null) {
                    return;
                }

                SparseArray<Object> sa = new SparseArray<>();
                sa.put(-99999987, 60001);
                sa.put(-99999985, null);
                sa.put(50006, new AdErrorInfo(error));
                mGdtFullScreenVideoAd.listener.apply(sa);
                break;
            case 3:
                com.bumptech.glide.f.f("adnOnError adError = " + error);
                InterstitialLoader mGdtInterstitialAd = (InterstitialLoader) target;
                if (mGdtInterstitialAd.listener == null) {
                    return;
                }

                SparseArray<Object> sa2 = new SparseArray<>();
                sa2.put(-99999987, 60001);
                sa2.put(-99999985, null);
                sa2.put(50006, new AdErrorInfo(error));
                mGdtInterstitialAd.listener.apply(sa2);
                break;
            case 5:
                com.bumptech.glide.f.f("onNoAD adError = " + error);
                // The static helper receives the manager and the raw error; no SparseArray is
                // built here.
                ExpressAdManager.notifyLoadFailed((ExpressAdManager) target, error);
                break;
            default:
                GdtBannerHolder bannerHolder = (GdtBannerHolder) target;
                // A null error is reported as code -1 with a fixed fallback message, and the
                // reported flag blocks a later onADReceive from also reporting success.
                if (!bannerHolder.reported) {
                    bannerHolder.reported = true;
                    bannerHolder.config.dispatcher.notifyAdFailed(error != null ? error.getErrorCode() : -1, error != null ? error.getErrorMsg() : "位置错误");
                }
        }
    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onRenderSuccess() {
    }

    /**
     * The reward map is put under key 50010 after the standard event fields, so the listener gets
     * code 60007 and the map together.
     */
    @Override
    public void onReward(Map map) {
        AdEventDispatcher.logValue("adn onReward map = ", map);
        if (((RewardVideoLoader) this.target).delegate != null) {
            RewardVideoAd mGdtRewardedVideoAd = ((RewardVideoLoader) target).delegate;
            if (mGdtRewardedVideoAd.listener != null) {
                SparseArray<Object> event = new SparseArray<>();
                AdEventDispatcher.putEvent(60007, event, -99999987, -99999985, Void.class);
                event.put(50010, map);
                mGdtRewardedVideoAd.listener.apply(event);
            }
        }
    }

    /**
     * Kind 2 targets a FullScreenVideoLoader, kind 3 ignores the callback, and any other kind
     * targets a RewardVideoLoader. Both active branches create the delegate if needed and send
     * code 60003 with it under 50005.
     */
    @Override
    public void onVideoCached() {
        switch (this.kind) {
            case 2:
                com.bumptech.glide.f.f("adn onVideoCached");
                FullScreenVideoLoader fullScreenVideoLoader = (FullScreenVideoLoader) target;
                if (fullScreenVideoLoader.listener == null) {
                    return;
                }
                if (fullScreenVideoLoader.delegate == null) {
                    fullScreenVideoLoader.delegate = new FullScreenVideoAd(fullScreenVideoLoader.source);
                }
                SparseArray<Object> sa = new SparseArray<>();
                sa.put(-99999987, 60003);
                sa.put(-99999985, null);
                sa.put(50005, fullScreenVideoLoader.delegate);
                fullScreenVideoLoader.listener.apply(sa);
                return;
            case 3:
                return;
            // This shared default is what lets one reward-video relay receive both load-style
            // callbacks, whatever its kind apart from 2 or 3.
            default:
                com.bumptech.glide.f.f("adn onVideoCached");
                RewardVideoLoader rewardVideoLoader = (RewardVideoLoader) target;
                if (rewardVideoLoader.listener == null) {
                    return;
                }
                if (rewardVideoLoader.delegate == null) {
                    rewardVideoLoader.delegate = new RewardVideoAd(rewardVideoLoader.source);
                }
                SparseArray<Object> sa1 = new SparseArray<>();
                sa1.put(-99999987, 60003);
                sa1.put(-99999985, null);
                sa1.put(50005, rewardVideoLoader.delegate);
                rewardVideoLoader.listener.apply(sa1);
        }
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
    }

    /**
     * The no-argument form belongs to the reward role and sends 60005 once a delegate exists.
     */
    @Override
    public void onVideoComplete() {
        com.bumptech.glide.f.f("adn onVideoComplete");
        if (((RewardVideoLoader) this.target).delegate != null) {
            RewardVideoAd mGdtRewardedVideoAd = ((RewardVideoLoader) target).delegate;
            if (mGdtRewardedVideoAd.listener != null) {
                SparseArray<Object> event = new SparseArray<>();
                AdEventDispatcher.putEvent(60005, event, -99999987, -99999985, Void.class);
                mGdtRewardedVideoAd.listener.apply(event);
            }
        }
    }

    /**
     * The express-view form ignores kind 0; any other kind targets an ExpressAdItem and sends
     * 60005, the same code as the reward completion.
     */
    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        switch (this.kind) {
            case 0:
                return;
            default:
                com.bumptech.glide.f.f("onVideoComplete nativeExpressADView = " + nativeExpressADView);
                ExpressAdItem adItem = (ExpressAdItem) target;
                if (adItem.listener != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    AdEventDispatcher.putEvent(60005, event, -99999987, -99999985, Void.class);
                    adItem.listener.apply(event);
                }
        }
    }

    /**
     * Any kind other than 0 sends code 60010 with Void.class and the AdErrorInfo under 50006, so
     * this event carries both fields that failure events split between them elsewhere.
     */
    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        switch (this.kind) {
            case 0:
                return;
            default:
                com.bumptech.glide.f.f("onVideoError nativeExpressADView = " + nativeExpressADView + " adError = " + adError);
                ExpressAdItem adItem = (ExpressAdItem) target;
                if (adItem.listener != null) {
                    SparseArray<Object> event = new SparseArray<>();
                    event.put(-99999987, 60010);
                    event.put(-99999985, Void.class);
                    event.put(50006, new AdErrorInfo(adError));
                    adItem.listener.apply(event);
                }
        }
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Kind 22 owns a new SafeKeyCache built around this relay itself, so the cache and the relay
     * refer to each other.
     */
    public AdEventRelay() {
        this.kind = 22;
        this.target = new SafeKeyCache(this);
    }

    /**
     * JSON role: the serialize and deserialize methods cast target to TreeTypeAdapter and do no
     * conversion of their own, which needs kind 29 or another TreeTypeAdapter target.
     */
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc) {
        return ((TreeTypeAdapter) this.target).c.toJsonTree(src, typeOfSrc);
    }

    /**
     * Fixes the JSON role at kind 29.
     */
    public AdEventRelay(TreeTypeAdapter adapter) {
        this(adapter, 29);
    }

    @Override
    public JsonElement serialize(Object src) {
        return ((TreeTypeAdapter) this.target).c.toJsonTree(src);
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT) {
        return ((TreeTypeAdapter) this.target).c.fromJson(json, typeOfT);
    }

    /**
     * Kinds 25 and 26 append the target fragment to the default text; the casts make a target of
     * the wrong type throw rather than print.
     */
    @Override
    public String toString() {
        return switch (this.kind) {
            case 25 -> super.toString() + "{fragment=" + (RequestFragment) this.target + "}";
            case 26 ->
                    super.toString() + "{fragment=" + (SupportRequestManagerFragment) this.target + "}";
            default -> super.toString();
        };
    }

    /**
     * Any kind except 24 gets a kind-20 relay pointing back at this one, which is the pair
     * createFetcher relies on for kind 21; kind 24 gets a fresh kind-22 relay that holds a
     * SafeKeyCache.
     */
    public AdEventRelay(int kind) {
        this.kind = kind;
        if (kind != 24) {
            this.target = new AdEventRelay(this, 20);
        } else {
            this.target = new AdEventRelay();
        }
    }

    /**
     * Kind 14 builds a tile overlay layer that owns two new helpers, keeps its owner only weakly
     * so the layer alone does not keep the owner reachable, and is named "TerrainTileOverlay".
     */
    public AdEventRelay(OverlayOwner owner) {
        this.kind = 14;
        AdSdkHelper firstHelper = new AdSdkHelper();
        AdSdkHelper secondHelper = new AdSdkHelper();
        List helpers = new ArrayList();
        helpers.add(firstHelper);
        helpers.add(secondHelper);
        // The owner, name and helpers fields are filled in after the layer is built, so they are
        // not set while its constructor runs.
        this.target = new TileOverlayLayer(new TileOverlayDelegate());
        ((TileOverlayLayer)this.target).owner = new WeakReference<>(owner);
        ((TileOverlayLayer)this.target).name = "TerrainTileOverlay";
        ((TileOverlayLayer)this.target).helpers = helpers;
    }
}
