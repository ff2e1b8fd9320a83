/*
 * Starts the hot-search state collector for a HotSearchK2Fragment. invoke makes a copy through
 * create that holds the given CoroutineScope and runs it. invokeSuspend passes a new
 * HotSearchStateCollector for the fragment to DensityUtils.launch with that scope, and returns
 * Unit as soon as that call returns.
 */
package app.browser.handlers;

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchK2Fragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.DensityUtils;

public final class HotSearchK2Load extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HotSearchK2Fragment fragment;

    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope, so any other value fails there
     * with ClassCastException.
     */
    public Object scope;

    @Override
    public final Object invoke(Object l, Object r) {
        return ((HotSearchK2Load)  this.create(l, (Continuation)r)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        DensityUtils.launch(coroutineScope, null, 0, new HotSearchStateCollector(this.fragment), 3);
        return Unit.INSTANCE;
    }

    public HotSearchK2Load(HotSearchK2Fragment hotSearchK2Fragment, Continuation c) {
        super(2, c);
        this.fragment = hotSearchK2Fragment;
    }

    @Override
    public final Continuation create(Object $result, Continuation<?> $completion) {
        HotSearchK2Load c = new HotSearchK2Load(this.fragment, $completion);
        c.scope = $result;
        return c;
    }

}
