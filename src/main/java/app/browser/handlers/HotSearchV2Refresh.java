/*
 * Tells a HotSearchV2Fragment's adapter that its data changed. create ignores its value and only
 * makes a fresh copy bound to the fragment, and the copy's invokeSuspend calls
 * notifyDataSetChanged.
 */
package app.browser.handlers;

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchV2Fragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HotSearchV2Refresh extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HotSearchV2Fragment fragment;

    @Override
    public final Object invoke(Object l, Object r) {
        return ((HotSearchV2Refresh)  this.create(l, (Continuation)r)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // The adapter field is read at run time, so it must be set on the fragment before this
        // runs or the call throws NullPointerException; the list redraws from whatever backing
        // data exists then.
        this.fragment.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    public HotSearchV2Refresh(HotSearchV2Fragment hotSearchV2Fragment, Continuation c) {
        super(2, c);
        this.fragment = hotSearchV2Fragment;
    }

    @Override
    public final Continuation create(Object $result, Continuation<?> $completion) {
        HotSearchV2Refresh c = new HotSearchV2Refresh(this.fragment, $completion);
        return c;
    }

}
