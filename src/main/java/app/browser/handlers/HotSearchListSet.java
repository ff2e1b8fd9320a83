/*
 * Sets a HotSearchFragment's hot list to a received List. invoke runs a copy made by create that
 * holds the list, and invokeSuspend passes the list, untrimmed, to the fragment's static
 * updateHotList.
 */
package app.browser.handlers;

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class HotSearchListSet extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HotSearchFragment fragment;

    /**
     * Stores the value from create; invokeSuspend casts it to List, so a value of another type
     * throws ClassCastException, and the list reaches the fragment at full length.
     */
    public Object list;

    @Override
    public final Object invoke(Object l, Object r) {
        return ((HotSearchListSet)  this.create(l, (Continuation)r)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        List list = (List) this.list;
        HotSearchFragment.updateHotList(this.fragment, list);
        return Unit.INSTANCE;
    }

    public HotSearchListSet(HotSearchFragment hotSearchFragment, Continuation c) {
        super(2, c);
        this.fragment = hotSearchFragment;
    }

    @Override
    public final Continuation create(Object $result, Continuation<?> $completion) {
        HotSearchListSet c = new HotSearchListSet(this.fragment, $completion);
        c.list = $result;
        return c;
    }
}
