/*
 * A three-argument suspend function that combines an ad switch result and a Boolean flag into one
 * Pair. The Pair holds the flag first and the result second, the order in which AdInitHandler
 * reads it.
 */
package ad.manager;

import ad.switching.AdSwitchResult;
import core.Pair;
import core.Unit;
import coroutines.context.Continuation;
import coroutines.internal.SuspendLambda;
import coroutines.intrinsics.CoroutineState;
import coroutines.scope.CoroutineResults;
import functions.SuspendFunction3;

public final class AdSwitchMapper extends SuspendLambda implements SuspendFunction3 {
    public boolean enabled;
    public AdSwitchResult state;

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Arguments arrive as the result and then the flag, and unboxing a null flag throws
        // NullPointerException. A new instance is filled and its body run directly, so the call
        // returns the Pair itself.
        AdSwitchResult state = (AdSwitchResult)obj;
        boolean enabled = ((Boolean)obj2).booleanValue();
        Continuation continuation = (Continuation)obj3;
        AdSwitchMapper mapper = new AdSwitchMapper(continuation);
        mapper.state = state;
        mapper.enabled = enabled;
        return mapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineResults.throwOnFailure(obj);
        AdSwitchResult adSwitchResult = this.state;
        Boolean bool = this.enabled;
        return new Pair(bool, adSwitchResult);
    }

    public AdSwitchMapper(Continuation continuation) {
        super(3, continuation);
    }
}
