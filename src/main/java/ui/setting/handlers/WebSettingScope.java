/*
 * Starts two coroutines for the web settings screen in the scope passed in: FontSizeCollector and
 * UserAgentCollector, each bound to the activity. invoke makes a fresh instance holding the scope
 * through create and runs its body once. The body launches both and returns Unit without waiting
 * for either.
 */
package ui.setting.handlers;

import com.mivovex.android.rocketbrowser.ui.setting.WebSettingActivity;

import core.Unit;
import coroutines.builders.ScopeBuilders;
import coroutines.context.Continuation;
import coroutines.internal.SuspendLambda;
import coroutines.intrinsics.CoroutineState;
import coroutines.scope.CoroutineResults;
import coroutines.scope.CoroutineScope;
import functions.BinaryAction;

public final class WebSettingScope extends SuspendLambda implements BinaryAction {
    public final WebSettingActivity $activity;
    public Object scope;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // The first argument is cast to CoroutineScope, so any other type throws
        // ClassCastException.
        WebSettingScope scope = (WebSettingScope) create((CoroutineScope) obj, continuation);
        Unit unit = Unit.INSTANCE;
        scope.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineResults.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Both launches get null, 0 and 3 besides the lambda, and each lambda starts with a null
        // continuation.
        ScopeBuilders.launch(coroutineScope, null, 0, new FontSizeCollector(this.$activity, null), 3);
        ScopeBuilders.launch(coroutineScope, null, 0, new UserAgentCollector(this.$activity, null), 3);
        return Unit.INSTANCE;
    }

    public WebSettingScope(WebSettingActivity webSettingActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = webSettingActivity;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        WebSettingScope scope = new WebSettingScope(this.$activity, continuation);
        scope.scope = obj;
        return scope;
    }
}
