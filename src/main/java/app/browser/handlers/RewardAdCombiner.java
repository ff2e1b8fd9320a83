/*
 * Turns a previous and a current Boolean into true only when the value went from false to true.
 * invoke unboxes both into a fresh instance and runs its invokeSuspend.
 */
package app.browser.handlers;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class RewardAdCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean previous;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        boolean previous = (Boolean) p1;
        boolean current = (Boolean) p2;
        RewardAdCombiner c = new RewardAdCombiner((Continuation) p3);
        c.previous = previous;
        c.current = current;
        return c.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        boolean previous = this.previous;
        boolean current = this.current;
        // (false, true) gives true; (false, false), (true, true) and (true, false) all give false.
        return !previous && current;
    }

    public RewardAdCombiner(Continuation c) {
        super(3, c);
    }

    public boolean current;
}
