/*
 * Answers a readiness query for a splash ad held in a KsBannerHolder. The status is ready only
 * when splashScreenAd is set and isAdEnable returns true; otherwise it is not ready.
 */
package app.ks.ad;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.concurrent.Callable;

public final class SplashAdReadyCallable implements Callable {
    public final KsBannerHolder splashAdHolder;

    public SplashAdReadyCallable(KsBannerHolder splashAdHolder) {
        this.splashAdHolder = splashAdHolder;
    }

    @Override
    public final Object call() {
        // Reading the field once means the null check and isAdEnable use the same object even if
        // the field is reassigned meanwhile.
        final KsSplashScreenAd splashAd = splashAdHolder.splashScreenAd;
        if (splashAd != null && splashAd.isAdEnable()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }
}
