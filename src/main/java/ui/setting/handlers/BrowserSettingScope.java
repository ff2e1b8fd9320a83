/*
 * Starts two coroutines for the browser settings screen in the scope it is given, one running
 * ShortCutClickListener and one running GestureHost, both bound to the activity. create copies the
 * activity into a fresh instance that holds the scope, and invoke runs that instance's body once.
 * The body returns Unit right after the two launches, without waiting for them.
 */
package ui.setting.handlers;

import com.mivovex.android.rocketbrowser.ui.setting.BrowserSettingActivity;

import core.Unit;
import coroutines.builders.ScopeBuilders;
import coroutines.context.Continuation;
import coroutines.internal.SuspendLambda;
import coroutines.intrinsics.CoroutineState;
import coroutines.scope.CoroutineResults;
import coroutines.scope.CoroutineScope;
import functions.BinaryAction;

public final class BrowserSettingScope extends SuspendLambda implements BinaryAction {
    public final BrowserSettingActivity $activity;
    public Object scope;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineResults.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Both launches get the same arguments apart from the lambda, and each lambda is built
        // with a null continuation.
        ScopeBuilders.launch(coroutineScope, null, 0, new ShortCutClickListener(this.$activity, null), 3);
        ScopeBuilders.launch(coroutineScope, null, 0, new GestureHost(this.$activity, null), 3);
        return Unit.INSTANCE;
    }

    public BrowserSettingScope(BrowserSettingActivity browserSettingActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = browserSettingActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BrowserSettingScope scope = new BrowserSettingScope(this.$activity, continuation);
        scope.scope = obj;
        return scope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        BrowserSettingScope scope = (BrowserSettingScope) create((CoroutineScope) obj, continuation);
        Unit unit = Unit.INSTANCE;
        scope.invokeSuspend(unit);
        return unit;
    }
}
