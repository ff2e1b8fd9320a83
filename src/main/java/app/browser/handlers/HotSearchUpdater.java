/*
 * Replaces the contents of a HotSearchV2Fragment's moreItems with a received List. invoke runs a
 * copy made by create that holds the list, and invokeSuspend empties moreItems, then adds every
 * new item.
 */
package app.browser.handlers;

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchV2Fragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class HotSearchUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HotSearchV2Fragment fragment;

    public Object list;

    @Override
    public final Object invoke(Object l, Object r) {
        return ((HotSearchUpdater)  this.create(l, (Continuation)r)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        List items = (List) this.list;
        HotSearchV2Fragment hotSearchV2Fragment = this.fragment;
        // Clearing before addAll makes moreItems match the new list instead of growing with each
        // emission: old [a, b] with new [c] ends as [c], and an empty input leaves it empty.
        hotSearchV2Fragment.moreItems.clear();
        hotSearchV2Fragment.moreItems.addAll(items);
        return Unit.INSTANCE;
    }

    public HotSearchUpdater(HotSearchV2Fragment hotSearchV2Fragment, Continuation c) {
        super(2, c);
        this.fragment = hotSearchV2Fragment;
    }

    @Override
    public final Continuation create(Object $result, Continuation<?> $completion) {
        HotSearchUpdater c = new HotSearchUpdater(this.fragment, $completion);
        c.list = $result;
        return c;
    }

}
