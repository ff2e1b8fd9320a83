package app.task;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.BrowseHistoryDao;
import app.data.dao.HotSearchDao;
import app.data.dao.SearchHistoryDao;
import app.data.dao.ShortCutDao;
import disk.CacheWriter;
import app.ks.ad.FeedAdHolder;
import app.ks.ad.KsBannerHolder;
import app.ks.ad.KsDrawHolder;
import app.ks.ad.KsFeedHolder;
import app.ks.ad.KsFullVideoHolder;
import app.ks.ad.KsInterstitialHolder;
import app.ks.ad.KsRewardVideoHolder;
import app.ks.ad.KsSplashHolder;

import com.kwad.sdk.api.BaseKSAd;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.pi.LADI;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Runs one of several unrelated jobs chosen by kind, so a single Callable type can be handed to
 * executors for every job. The target must be the type that kind expects, otherwise the cast in
 * the chosen branch throws ClassCastException before any work is done.
 */
public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;

    /**
     * Reads the request id of the ad held by target. GDT and Baidu holders store it under
     * "request_id" in getExtraInfo; the KS holders store it under "llsid" in getMediaExtraInfo.
     * Returns null when the ad is not loaded, the key is absent, or any step throws.
     */
    public final String readRequestId() {
        String requestId = null;
        switch (kind) {
            case 0: {
                GdtAdHolder gdtInterstitialLoader = (GdtAdHolder) target;
                try {
                    LADI ad = gdtInterstitialLoader.ad;
                    if (ad != null) {
                        // Catching Throwable also covers a null map returned by getExtraInfo and
                        // any failure inside the SDK, so a missing id never escapes as an
                        // exception.
                        Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 1: {
                GdtSplashHolder gdtSplaachLoader = (GdtSplashHolder) target;
                try {
                    LADI ad = gdtSplaachLoader.ad;
                    if (ad != null) {
                        Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 2: {
                GdtNativeHolder gdtNativeExpressAdLoader = (GdtNativeHolder) target;
                try {
                    LADI ad = gdtNativeExpressAdLoader.ad;
                    if (ad != null) {
                        Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 3: {
                GdtBannerHolder gdtBannerLoader = (GdtBannerHolder) target;
                try {
                    // A banner view is held here instead of an LADI, but it is read through the
                    // same getExtraInfo key.
                    UnifiedBannerView ad = gdtBannerLoader.ad;
                    if (ad != null) {
                        Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 4: {
                GdtInterstitialHolder gdtInterstitialAdLoader = (GdtInterstitialHolder) target;
                try {
                    LADI ad = gdtInterstitialAdLoader.ad;
                    if (ad != null) {
                        Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 5: {
                GdtRewardHolder gdtRewardVideoLoader = (GdtRewardHolder) target;
                try {
                    LADI ad = gdtRewardVideoLoader.ad;
                    if (ad != null) {
                        Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 6: {
                BaiduSplashHolder baiduSplashLoader = (BaiduSplashHolder) target;
                try {
                    // Baidu holders read through LiteAbstractAD with the same "request_id" key as
                    // the GDT cases.
                    LiteAbstractAD ad = baiduSplashLoader.ad;
                    if (ad != null) {
                        Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 7: {
                BaiduBannerHolder baiduBannerLoader = (BaiduBannerHolder) target;
                try {
                    LiteAbstractAD ad = baiduBannerLoader.ad;
                    if (ad != null) {
                        Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 8: {
                BaiduInterstitialHolder baiduInterstitialLoader = (BaiduInterstitialHolder) target;
                try {
                    LiteAbstractAD ad = baiduInterstitialLoader.ad;
                    if (ad != null) {
                        Object value = ad.getExtraInfo().get("request_id");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 14: {
                KsSplashHolder ksSplashLoader = (KsSplashHolder) target;
                try {
                    BaseKSAd ad = ksSplashLoader.ad;
                    if (ad != null) {
                        // KS ads have no "request_id" entry, so their "llsid" value is returned as
                        // the request id.
                        Object value = ad.getMediaExtraInfo().get("llsid");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 15: {
                KsFeedHolder ksNativeLoader = (KsFeedHolder) target;
                try {
                    BaseKSAd ad = ksNativeLoader.ad;
                    if (ad != null) {
                        Object value = ad.getMediaExtraInfo().get("llsid");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 16: {
                FeedAdHolder feedAdHolder = (FeedAdHolder) target;
                try {
                    BaseKSAd ad = feedAdHolder.ad;
                    if (ad != null) {
                        Object value = ad.getMediaExtraInfo().get("llsid");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 17: {
                KsDrawHolder ksDrawAdLoader = (KsDrawHolder) target;
                try {
                    // Draw, full-video, interstitial and reward holders keep the ad in an
                    // m-prefixed field, not in ad. These are the same fields DispatchRunnable
                    // clears, so reading after that clearing gives null.
                    BaseKSAd ad = ksDrawAdLoader.mKsNativeAd;
                    if (ad != null) {
                        Object value = ad.getMediaExtraInfo().get("llsid");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 18: {
                KsFullVideoHolder ksFullVideoLoader = (KsFullVideoHolder) target;
                try {
                    BaseKSAd ad = ksFullVideoLoader.mKsFullScreenVideoAd;
                    if (ad != null) {
                        Object value = ad.getMediaExtraInfo().get("llsid");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 19: {
                KsInterstitialHolder ksInterstitialLoader = (KsInterstitialHolder) target;
                try {
                    BaseKSAd ad = ksInterstitialLoader.mKsInterstitialAd;
                    if (ad != null) {
                        Object value = ad.getMediaExtraInfo().get("llsid");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            case 20: {
                KsRewardVideoHolder ksRewardVideoLoader = (KsRewardVideoHolder) target;
                try {
                    BaseKSAd ad = ksRewardVideoLoader.mKsRewardVideoAd;
                    if (ad != null) {
                        Object value = ad.getMediaExtraInfo().get("llsid");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
            // Every kind without its own case reaches this branch, including 21 and also 9–13. For
            // those the target is a cache writer or a DAO, so the cast here throws.
            default: {
                KsBannerHolder ksBannerLoader = (KsBannerHolder) target;
                try {
                    BaseKSAd ad = ksBannerLoader.ad;
                    if (ad != null) {
                        Object value = ad.getMediaExtraInfo().get("llsid");
                        if (value != null) {
                            requestId = value.toString();
                        }
                    }
                } catch (Throwable e) {
                    // fall back to null
                }
                return requestId;
            }
        }
    }

    /**
     * Runs the DAO's prepared update or delete statement inside its own transaction. Kinds 10, 11
     * and 12 pick the browse-history, shortcut and search-history DAOs; every other kind is
     * treated as HotSearchDao.
     */
    public final z8.o_2 executeStatement() {
        switch (kind) {
            case 10: {
                BrowseHistoryDao browseHistoryDao1 = (BrowseHistoryDao) target;
                SharedSQLiteStatement _stmtIsFavorite1 = browseHistoryDao1.favoriteWriter;
                final SharedSQLiteStatement _wrapperDeleteDebugging1 = browseHistoryDao1.favoriteWriter;
                // acquire hands out a pooled statement, and it must reach release even when the
                // transaction throws. Otherwise the shared statement stays checked out.
                SupportSQLiteStatement _stmt1 = _stmtIsFavorite1.acquire();
                try {
                    browseHistoryDao1.database.beginTransaction();
                    try {
                        _stmt1.executeUpdateDelete();
                        // Marking the transaction successful only after the update means a throw
                        // in executeUpdateDelete lets endTransaction roll the change back.
                        browseHistoryDao1.database.setTransactionSuccessful();
                        return z8.o_2.a;
                    } finally {
                        browseHistoryDao1.database.endTransaction();
                    }
                } finally {
                    _wrapperDeleteDebugging1.release(_stmt1);
                }
            }
            case 11: {
                ShortCutDao shortCutDao = (ShortCutDao) target;
                SharedSQLiteStatement _stmtIsFavorite = shortCutDao.clearStatement;
                final SharedSQLiteStatement _wrapperDeleteDebugging = shortCutDao.clearStatement;
                SupportSQLiteStatement _stmt = _stmtIsFavorite.acquire();
                try {
                    shortCutDao.database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        shortCutDao.database.setTransactionSuccessful();
                        return z8.o_2.a;
                    } finally {
                        shortCutDao.database.endTransaction();
                    }
                } finally {
                    _wrapperDeleteDebugging.release(_stmt);
                }
            }
            case 12: {
                SearchHistoryDao searchHistoryDao = (SearchHistoryDao) target;
                SharedSQLiteStatement _stmtIsFavorite3 = searchHistoryDao.statement;
                final SharedSQLiteStatement _wrapperDeleteDebugging3 = searchHistoryDao.statement;
                SupportSQLiteStatement _stmt3 = _stmtIsFavorite3.acquire();
                try {
                    searchHistoryDao.database.beginTransaction();
                    try {
                        _stmt3.executeUpdateDelete();
                        searchHistoryDao.database.setTransactionSuccessful();
                        return z8.o_2.a;
                    } finally {
                        searchHistoryDao.database.endTransaction();
                    }
                } finally {
                    _wrapperDeleteDebugging3.release(_stmt3);
                }
            }
            default: {
                HotSearchDao hotSearchDao = (HotSearchDao) target;
                SharedSQLiteStatement _stmtIsFavorite2 = hotSearchDao.updateStatement;
                final SharedSQLiteStatement _wrapperDeleteDebugging2 = hotSearchDao.updateStatement;
                SupportSQLiteStatement _stmt2 = _stmtIsFavorite2.acquire();
                try {
                    hotSearchDao.database.beginTransaction();
                    try {
                        _stmt2.executeUpdateDelete();
                        hotSearchDao.database.setTransactionSuccessful();
                        return z8.o_2.a;
                    } finally {
                        hotSearchDao.database.endTransaction();
                    }
                } finally {
                    _wrapperDeleteDebugging2.release(_stmt2);
                }
            }
        }
    }

    /**
     * Dispatches on kind. Database kinds 10–13 return the unit value; kind 9 returns null; every
     * other kind returns the ad request id, which may be null.
     */
    @Override
    public final Object call() throws IOException {
        switch (kind){
            case 18:
                return readRequestId();
            case 11:
                executeStatement();
                return z8.o_2.a;
            case 14:
                return readRequestId();
            case 16:
                return readRequestId();
            case 9:
                // Holding the writer's lock keeps this trim and rebuild from running alongside
                // other synchronized writer operations.
                CacheWriter cacheWriter = (CacheWriter) target;
                synchronized (cacheWriter) {
                    // A null writer means the cache is not open, so nothing is trimmed and null is
                    // still returned.
                    if (cacheWriter.writer != null) {
                        cacheWriter.trim();
                        if (cacheWriter.needsRebuild()) {
                            cacheWriter.rebuild();
                            // The operation count is reset only after a rebuild, so needsRebuild
                            // keeps measuring from the last rebuild.
                            cacheWriter.opCount = 0;
                        }
                    }
                    return null;
                }
            case 20:
                return readRequestId();
            case 17:
                return readRequestId();
            case 4:
                return readRequestId();
            case 8:
                return readRequestId();
            case 7:
                return readRequestId();
            case 6:
                return readRequestId();
            case 5:
                return readRequestId();
            case 10:
                executeStatement();
                return z8.o_2.a;
            case 1:
                return readRequestId();
            case 3:
                return readRequestId();
            case 2:
                return readRequestId();
            case 15:
                return readRequestId();
            case 13:
                executeStatement();
                return z8.o_2.a;
            case 19:
                return readRequestId();
            case 12:
                executeStatement();
                return z8.o_2.a;
            case 0:
                return readRequestId();
            case 21:
                return readRequestId();
            default:
                return readRequestId();
        }
    }

    public TaskCallable(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
}
