/*
 * Reacts to the outcome of ad SDK initialisation. A SuccessResult is logged, and the splash ad
 * manager from AdSdkInitializer is added as an observer of the process lifecycle. An ErrorInfo has
 * its message logged as an error; any other outcome does nothing. invoke builds a fresh instance
 * holding the outcome and runs its body once.
 */
package ad.manager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.hncj.android.ad.core.splash.SplashAdManager;

import ad.logging.AdLogger;
import ad.logging.LogConfig;
import core.Unit;
import coroutines.context.Continuation;
import coroutines.internal.SuspendLambda;
import coroutines.intrinsics.CoroutineState;
import coroutines.scope.CoroutineResults;
import functions.BinaryAction;

public final class AdInitResultHandler extends SuspendLambda implements BinaryAction {
    public Object value;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AdInitResultHandler handler = (AdInitResultHandler) create((AdOutcome) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineResults.throwOnFailure(obj);
        AdOutcome adOutcome = (AdOutcome) this.value;
        if (adOutcome instanceof SuccessResult) {
            AdLogger.log("CJAdSdk.Init", "AdSdk init success. ");
            AdSdkInitializer adSdkInitializer = AdSdkInitializer.INSTANCE;
            SplashAdManager splashAdManager = AdSdkInitializer.getSplashManager();
            // getClass() throws NullPointerException when the manager is null, so a missing
            // manager fails here rather than inside addObserver.
            splashAdManager.getClass();
            // The process lifecycle owner tracks the app as a whole, so the manager receives
            // app-wide lifecycle events, not those of one activity.
            ProcessLifecycleOwner.Companion.get().getLifecycle().addObserver(splashAdManager);
        } else if (adOutcome instanceof ErrorInfo) {
            LogConfig logConfig = AdLogger.config;
            AdLogger.logError("CJAdSdk.Init", ((ErrorInfo) adOutcome).message);
        }
        return Unit.INSTANCE;
    }

    public AdInitResultHandler(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AdInitResultHandler handler = new AdInitResultHandler(continuation);
        handler.value = obj;
        return handler;
    }
}
