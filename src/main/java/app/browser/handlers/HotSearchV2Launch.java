/*
 * Starts the hot-search collector for a HotSearchV2Fragment. invoke makes a copy through create
 * that holds the given CoroutineScope and runs it. invokeSuspend passes one block to
 * DensityUtils.launch with that scope, and returns Unit without waiting for the block.
 */
package app.browser.handlers;

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchV2Fragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.DensityUtils;

public final class HotSearchV2Launch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HotSearchV2Fragment fragment;

    public Object scope;

    @Override
    public final Object invoke(Object l, Object r) {
        return ((HotSearchV2Launch)  this.create(l, (Continuation)r)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // The collector is built inside the block, so a new HotSearchCollector is made each time
        // the block runs, not when invokeSuspend runs; the scope argument is ignored.
        DensityUtils.launch(coroutineScope, null, 0, (s, c) -> new HotSearchCollector(this.fragment).collect((Continuation) c), 3);
        return Unit.INSTANCE;
    }

    public HotSearchV2Launch(HotSearchV2Fragment hotSearchV2Fragment, Continuation c) {
        super(2, c);
        this.fragment = hotSearchV2Fragment;
    }

    @Override
    public final Continuation create(Object $result, Continuation<?> $completion) {
        HotSearchV2Launch c = new HotSearchV2Launch(this.fragment, $completion);
        c.scope = $result;
        return c;
    }

}
