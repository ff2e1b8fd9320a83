/*
 * Coroutine body of arity two that takes a Boolean and a Continuation and does nothing with them:
 * create discards the value while making a fresh instance, and invokeSuspend returns Unit unless
 * resumed with a failure.
 */
package app.browser.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EmptyCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object b, Object c) {
        ((Boolean) b).booleanValue();
        // The unboxing just before this means a null first argument throws NullPointerException.
        return ((EmptyCollector)  this.create((boolean)b, (Continuation)c)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        return Unit.INSTANCE;
    }

    public EmptyCollector(Continuation c) {
        super(2, c);
    }

    @Override
    public final Continuation create(Object booleanValue, Continuation<?> c) {
        EmptyCollector collector = new EmptyCollector(c);
        return collector;
    }

}
