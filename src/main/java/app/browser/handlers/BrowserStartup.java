package app.browser.handlers;

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.DensityUtils;

/**
 * Runs with a CoroutineScope as its value; each run starts the activity's collectors for the activity in
 * that scope.
 */
public final class BrowserStartup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserActivity activity;

    public Object scope;

    @Override
    public final Object invoke(Object l, Object r) {
        return ((BrowserStartup)  this.create(l, (Continuation)r)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // The value from create must be a CoroutineScope, or this cast throws ClassCastException
        // before any collector starts.
        final CoroutineScope scope = (CoroutineScope) this.scope;
        // Collectors start in the order listed, each built with a null continuation; invokeSuspend
        // returns Unit only after all launch calls return.
        // BrowserTabCollector, ActivityStateCollector, ViewModelFlowCollector and BrowserEventCollector collect
        // flows (uiState, InputFocus with a top bar, modeState, eventFlow) that no part of this version feeds: not launched.
        DensityUtils.launch(scope, null, 0, (s, c) -> BrowserActivityTabCollectorKt.collectActivityTabs(this.activity, (Continuation) c), 3);
        DensityUtils.launch(scope, null, 0, new BrowserActivityBackStateCollector(this.activity), 3);
        DensityUtils.launch(scope, null, 0, new BrowserActivityForwardStateCollector(this.activity), 3);
        DensityUtils.launch(scope, null, 0, (s, c) -> ActivityFlowCollectorKt.ActivityFlowCollector(this.activity, (Continuation) c), 3);
        DensityUtils.launch(scope, null, 0, (s, c) -> BrowserStateObserver.INSTANCE.observeState(this.activity, (Continuation) c), 3);
        DensityUtils.launch(scope, null, 0, new BrowserActivityCollector(this.activity), 3);
        DensityUtils.launch(scope, null, 0, (s, c) -> new RewardAdLauncher(this.activity).launch((Continuation) c), 3);
        return Unit.INSTANCE;
    }

    public BrowserStartup(final BrowserActivity activity, final Continuation c) {
        super(2, c);
        this.activity = activity;
    }

    @Override
    public final Continuation create(final Object $result, final Continuation<?> $completion) {
        final BrowserStartup c = new BrowserStartup(this.activity, $completion);
        c.scope = $result;
        return c;
    }
}
