package app.task;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.adhelper.Base64Codec;
import canvas.CanvasView;
import crypto.CipherUtil;
import drag.DragLayout;
import app.ks.ad.FeedAdHolder;
import app.ks.ad.KsDrawHolder;
import app.ks.ad.KsFeedHolder;
import app.ks.ad.KsFullVideoHolder;
import app.ks.ad.KsInterstitialHolder;
import app.ks.ad.KsRewardVideoHolder;
import popup.PopupPositionTask;
import provider.VmsDatabase;
import ref.ReferenceCleaner;
import ref.TrackedReference;
import sampling.SampleCache;
import sampling.SampleCacheConfig;
import sampling.SampleEntry;
import sampling.SampleEntryComparator;
import sampling.SampleTimer;
import storage.FileStore;
import vms.VmsIdentifiers;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.UnsupportedEncodingException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Posts one of several unrelated jobs by kind, for handlers and threads that need a Runnable. The
 * target must match the type that kind expects.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    @Override
    public final void run() {
        switch (kind){
            case 12:
                KsInterstitialHolder ksInterstitialLoader = (KsInterstitialHolder) target;
                // The listener is cleared before the ad reference is dropped, so the SDK can no
                // longer call back into this holder after teardown.
                if(ksInterstitialLoader.mKsInterstitialAd != null){
                    ksInterstitialLoader.mKsInterstitialAd.setAdInteractionListener(null);
                    ksInterstitialLoader.mKsInterstitialAd = null;
                }
                break;
            case 13:
                KsRewardVideoHolder ksRewardVideoLoader = (KsRewardVideoHolder) target;
                if (ksRewardVideoLoader.mKsRewardVideoAd != null) {
                    ksRewardVideoLoader.mKsRewardVideoAd.setRewardAdInteractionListener(null);
                    ksRewardVideoLoader.mKsRewardVideoAd = null;
                }
                break;
            case 11:
                KsFullVideoHolder ksFullVideoLoader = (KsFullVideoHolder) target;
                MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy");
                if (ksFullVideoLoader.mKsFullScreenVideoAd != null) {
                    ksFullVideoLoader.mKsFullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
                    ksFullVideoLoader.mKsFullScreenVideoAd = null;
                }
                break;
            case 8:
                KsFeedHolder ksFeedLoader = (KsFeedHolder) target;
                ksFeedLoader.handleSkip();
                break;
            case 10:
                final KsDrawHolder ksDrawAdLoader = (KsDrawHolder) target;
                if (ksDrawAdLoader.mKsNativeAd != null) {
                    ksDrawAdLoader.mKsNativeAd.setVideoPlayListener(null);
                    ksDrawAdLoader.mKsNativeAd = null;
                }
                break;
            case 9:
                FeedAdHolder feedAdHolder = (FeedAdHolder) target;
                feedAdHolder.handleMobileAdApiCallAndroid();
                break;
            case 4:
                ReferenceCleaner cleaner = (ReferenceCleaner) target;
                // drain cleared references forever
                while (true) {
                    try {
                        while (true) {
                            cleaner.cleanup((TrackedReference) cleaner.queue.remove());
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 3:
                com.bumptech.glide.p_2 manager = (com.bumptech.glide.p_2) target;
                manager.c.d(manager);
                break;
            case 2:
                SampleTimer timer = (SampleTimer) target;
                if (!timer.stopped) {
                    Handler timerHandler = timer.handler;
                    if (timerHandler != null) {
                        // Reschedules the same task every 60 s until stopped is set. A null
                        // handler ends the repetition.
                        timerHandler.postDelayed(timer.task, 60000L);
                    }
                }
                break;
            case 1:
                SampleCache cache = (SampleCache) target;
                // Flush cycle for the sampling cache. It does nothing while disabled. When enabled
                // it writes only if dirty, but it always reschedules itself 60 s later.
                if (cache.enabled) {
                    // drop expired entries, trim to the size limit, then persist encrypted lines
                    if (cache.dirty) {
                        long maxSize = cache.maxSize();
                        ConcurrentHashMap entries = cache.entries;
                        // A maxSize of 0 or less skips both expiry and trimming, but the remaining
                        // entries are still written.
                        if (maxSize > 0L) {
                            entries.size();
                            SampleCacheConfig config = (SampleCacheConfig) cache;
                            int expiry;
                            switch (config.type) {
                                case 0:
                                    // Entries expire after 120 s for config type 0 and 60 s for
                                    // every other type. The same rule is repeated in the loop
                                    // below.
                                    expiry = 120000;
                                    break;
                                default:
                                    expiry = 60000;
                                    break;
                            }
                            if (expiry > 0L) {
                                long now = SystemClock.elapsedRealtime();
                                Iterator iterator = entries.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    // Ages are measured with elapsedRealtime. Timestamps are
                                    // compared against that clock, so they must come from it too.
                                    // For example, an entry stamped 10 000 and checked at 140 000
                                    // is 130 000 ms old, which expires it under type 0.
                                    long age = now
                                            - ((SampleEntry) entries.get(((Map.Entry) iterator.next()).getKey())).timestamp;
                                    int timeout;
                                    switch (config.type) {
                                        case 0:
                                            timeout = 120000;
                                            break;
                                        default:
                                            timeout = 60000;
                                            break;
                                    }
                                    if (age > timeout) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // After expiry, keys are sorted by the cache's comparator and those
                            // from position maxSize onward are removed. For example, with 7
                            // entries and maxSize 5, list positions 5 and 6 are dropped.
                            if (entries.size() > cache.maxSize()) {
                                ArrayList list = new ArrayList<>(((AbstractMap) entries).keySet());
                                Collections.sort(list, new SampleEntryComparator(cache));
                                for (int i = (int) cache.maxSize(); i < list.size(); i++) {
                                    entries.remove(list.get(i));
                                }
                            }
                        }
                        StringBuilder builder = new StringBuilder();
                        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                            // Each line holds key, value, count and timestamp joined by commas. It
                            // is encrypted with cache.key, Base64-encoded and followed by a
                            // newline.
                            String line = (String) entry.getKey() + "," + ((SampleEntry) entry.getValue()).value + ","
                                    + ((SampleEntry) entry.getValue()).count + "," + ((SampleEntry) entry.getValue()).timestamp;
                            try {
                                builder.append(Base64Codec.encode(CipherUtil.encrypt(line.getBytes("UTF-8"), cache.key)) + "\n");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        String content = builder.toString();
                        // If no lines were produced, the file is left untouched. In that case an
                        // emptied cache does not overwrite earlier contents.
                        if (!TextUtils.isEmpty(content)) {
                            FileStore.write(cache.file, content);
                        }
                        // The dirty flag is cleared even when nothing was written or a line failed
                        // to encode.
                        cache.dirty = false;
                    }
                    Handler handler = cache.handler;
                    if (handler != null) {
                        handler.postDelayed(cache.flushTask, 60000L);
                    }
                }
                break;
            case 16:
                ((CanvasView) target).invalidate();
                break;
            case 22:
                PopupPositionTask positionTask = (PopupPositionTask) target;
                positionTask.info.contentWidth = positionTask.width;
                positionTask.info.contentHeight = positionTask.height;
                positionTask.helper.measure(positionTask.info);
                positionTask.helper.layout(positionTask.info);
                // The popup is positioned relative to the origin offset, and its size is the
                // content size plus padding on each side. For example, content 200 wide with 8
                // padding on each side gives a width of 216.
                positionTask.helper.popupWindow.update(positionTask.info.x - positionTask.info.origin[0], positionTask.info.y - positionTask.info.origin[1], positionTask.info.paddingLeft + positionTask.info.contentWidth + positionTask.info.paddingRight, positionTask.info.paddingTop + positionTask.info.contentHeight + positionTask.info.paddingBottom);
                break;
            case 21:
                ((QMUIBottomSheet) target).f_3.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case 19:
            	final EditText editText = (EditText) target;
            	Context context = editText.getContext();
            	
                InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                break;
            case 20:
                QMUIProgressBar progressBar = (QMUIProgressBar) target;
                int value = QMUIProgressBar.z;
                break;
            case 15:
            	DragLayout dragLayout = (DragLayout) target;
            	dragLayout.setDragState(0);
            	break;
            case 14:
            	
                QMUIFragment fragment = (QMUIFragment) target;
                // Queued tasks run only once the fragment is resumed. The queue is then discarded,
                // so each task runs at most once; if the fragment is not resumed, the queue is
                // kept for a later pass.
                if (fragment.isResumed() && fragment.m != null) {
                    if (!fragment.m.isEmpty()) {
                        for (Runnable task : (ArrayList<Runnable>) fragment.m) {
                            task.run();
                        }
                    }
                    fragment.m = null;
                }
                break;
            case 0:
            	BaiduInterstitialHolder baiduInterstitialLoader = (BaiduInterstitialHolder) target;
            	baiduInterstitialLoader.ad.sendWinNotification((int)baiduInterstitialLoader.getCpm());
            	break;
            default:
            	// Statistics are sent only when at least one of the twelve OAID, VAID or AAID
            	// counters is non-zero.
            	if (VmsIdentifiers.oaidRequests + VmsIdentifiers.oaidSuccesses + VmsIdentifiers.oaidFailures + VmsIdentifiers.oaidErrors
            	        + (VmsIdentifiers.vaidRequests + VmsIdentifiers.vaidSuccesses + VmsIdentifiers.vaidFailures + VmsIdentifiers.vaidErrors)
            	        + (VmsIdentifiers.aaidRequests + VmsIdentifiers.aaidSuccesses + VmsIdentifiers.aaidFailures + VmsIdentifiers.aaidErrors) > 0) {
                     final ContentValues[] values = new ContentValues[1];
                     ContentValues row = new ContentValues();
                     row.put("oaid", VmsIdentifiers.buildStats((VmsIdentifiers) target, VmsIdentifiers.oaidRequests, VmsIdentifiers.oaidSuccesses, VmsIdentifiers.oaidFailures, VmsIdentifiers.oaidErrors));
                     row.put("vaid", VmsIdentifiers.buildStats((VmsIdentifiers) target, VmsIdentifiers.vaidRequests, VmsIdentifiers.vaidSuccesses, VmsIdentifiers.vaidFailures, VmsIdentifiers.vaidErrors));
                     row.put("aaid", VmsIdentifiers.buildStats((VmsIdentifiers) target, VmsIdentifiers.aaidRequests, VmsIdentifiers.aaidSuccesses, VmsIdentifiers.aaidFailures, VmsIdentifiers.aaidErrors));
                     values[0] = row;
                     VmsDatabase database = VmsIdentifiers.database;
                     Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/STATISTICS_vivo");
                     if (uri != null) {
                         try {
                             Log.d("VMS_SDK_DB", "insert:" + database.context.getContentResolver().bulkInsert(uri, values));
                         } catch (Exception e) {
                             Log.e("VMS_SDK_DB", "return insert is error");
                         }
                     }
                    // All counters are reset whether or not the insert succeeded, so a failed
                    // insert drops those counts.
                    VmsIdentifiers.aaidSuccesses = VmsIdentifiers.aaidRequests = VmsIdentifiers.vaidSuccesses = VmsIdentifiers.vaidRequests = VmsIdentifiers.oaidSuccesses = VmsIdentifiers.oaidRequests = VmsIdentifiers.aaidErrors = VmsIdentifiers.aaidFailures = VmsIdentifiers.vaidErrors = VmsIdentifiers.vaidFailures = VmsIdentifiers.oaidErrors = VmsIdentifiers.oaidFailures = 0;
                 }
            	break;
        }
    }

    public DispatchRunnable(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
}
