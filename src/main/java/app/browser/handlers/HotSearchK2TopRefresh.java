/*
 * Takes a List and refreshes a HotSearchK2Fragment with no more than its first five entries.
 * create copies this lambda with the list in its field, and invokeSuspend cuts the list down and
 * hands it to the static updateHotList.
 */
package app.browser.handlers;

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchK2Fragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class HotSearchK2TopRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HotSearchK2Fragment fragment;

    public Object list;

    @Override
    public final Object invoke(Object l, Object r) {
        return ((HotSearchK2TopRefresh)  this.create(l, (Continuation)r)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // take(list, 5) copies at most five items, for example 12 items give the first five and 2
        // items give both, so the fragment never gets more than five.
        List items = CollectionsKt.take((List) this.list, 5);
        HotSearchK2Fragment.updateHotList(this.fragment, items);
        return Unit.INSTANCE;
    }

    public HotSearchK2TopRefresh(HotSearchK2Fragment hotSearchK2Fragment, Continuation c) {
        super(2, c);
        this.fragment = hotSearchK2Fragment;
    }

    @Override
    public final Continuation create(Object $result, Continuation<?> $completion) {
        HotSearchK2TopRefresh c = new HotSearchK2TopRefresh(this.fragment, $completion);
        c.list = $result;
        return c;
    }

}
