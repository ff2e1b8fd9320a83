/*
 * Decides, once an ad switch load has finished, whether to initialise the ad SDK or only record a
 * compliance state. It receives a Pair of the privacy-agreed flag and the switch result, as
 * AdSwitchMapper builds it. It logs the outcome and saves a default config on failure. It then
 * calls AdSdkInitializer.init unless privacy is not agreed and the cached config reports
 * compliant.
 */
package ad.manager;

import android.content.Context;

import com.hncj.android.ad.repository.localcache.AdConfigCache;
import com.hncj.android.ad.repository.model.AdConfigBean;

import ad.config.AdConfig;
import ad.logging.AdLogger;
import ad.logging.LogConfig;
import ad.switching.AdSwitchFailure;
import ad.switching.AdSwitchResult;
import ad.switching.AdSwitchSuccess;
import core.Pair;
import core.Unit;
import coroutines.context.Continuation;
import coroutines.internal.SuspendLambda;
import coroutines.intrinsics.CoroutineState;
import coroutines.scope.CoroutineResults;
import functions.BinaryAction;

public final class AdInitHandler extends SuspendLambda implements BinaryAction {
    public final Context $appContext;
    public final AdConfig $config;
    public Object result;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // create returns a fresh instance that holds the Pair in result. Its body then runs once,
        // straight away, and invoke returns Unit whatever the body returns.
        AdInitHandler handler = (AdInitHandler) create((Pair) obj, continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineResults.throwOnFailure(obj);
        Pair pair = (Pair) this.result;
        // The Pair is read as a Boolean first and an AdSwitchResult second. AdSwitchMapper builds
        // it in that order, so swapping the order there breaks these casts.
        boolean enabled = (Boolean) pair.first;
        AdSwitchResult state = (AdSwitchResult) pair.second;
        boolean isSuccess = state instanceof AdSwitchSuccess;
        ComplianceState complianceState = ComplianceState.INSTANCE;
        if (isSuccess) {
            LogConfig logConfig = AdLogger.config;
            AdLogger.log("CJAdSdk.Init", "ad switch load success, privacy agreed " + enabled + " ");

            // The only case that skips init is privacy not agreed with a compliant cache; it
            // updates sdkState to ComplianceState instead. Every other case initialises.
            if (enabled) {
                AdSdkInitializer.init(this.$appContext, this.$config);
            } else if (AdConfigCache.INSTANCE.isCompliant()) {
                AdSdkInitializer.sdkState.update(complianceState);
            } else {
                AdSdkInitializer.init(this.$appContext, this.$config);
            }
        } else if (state instanceof AdSwitchFailure) {
            LogConfig logConfig = AdLogger.config;
            AdLogger.log("CJAdSdk.Init", "ad switch load error ,use default config to init, privacy agreed " + enabled);
            AdConfigBean.Companion.getClass();
            // On a failed switch load the default config is saved first, and then the same
            // three-way choice as the success path follows.
            AdConfigBean.Default.save();

            if (enabled) {
                AdSdkInitializer.init(this.$appContext, this.$config);
            } else if (AdConfigCache.INSTANCE.isCompliant()) {
                AdSdkInitializer.sdkState.update(complianceState);
            } else {
                AdSdkInitializer.init(this.$appContext, this.$config);
            }
        }
        return Unit.INSTANCE;
    }

    public AdInitHandler(Context context, AdConfig config, Continuation continuation) {
        super(2, continuation);
        this.$appContext = context;
        this.$config = config;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        AdInitHandler handler = new AdInitHandler(this.$appContext, this.$config, continuation);
        handler.result = obj;
        return handler;
    }
}
