/*
 * Starts the tab preview fragment's two collectors. invoke makes a copy through create that holds
 * the given CoroutineScope and runs it. invokeSuspend launches the tabs collector first and the
 * view model collector second, both straight through BuildersKt.launch, and returns Unit without
 * waiting for either. Both collectors are built with the same fragment, which is the only state
 * they share.
 */
package app.browser.handlers;

import com.mivovex.android.rocketbrowser.ui.browser.TabPreviewFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TabPreviewLaunch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TabPreviewFragment fragment;

    public Object scope;

    @Override
    public final Object invoke(Object l, Object r) {
        return ((TabPreviewLaunch)  this.create(l, (Continuation)r)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        final CoroutineScope scope = (CoroutineScope) this.scope;
        // EmptyCoroutineContext adds nothing to the scope's context and CoroutineStart.DEFAULT
        // schedules the block at once, so both collectors run as children of the scope and end
        // when it is cancelled.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TabPreviewTabsCollector(this.fragment));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TabPreviewViewModelCollector(this.fragment));
        return Unit.INSTANCE;
    }

    public TabPreviewLaunch(final TabPreviewFragment fragment, final Continuation c) {
        super(2, c);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object $result, final Continuation<?> $completion) {
        final TabPreviewLaunch c = new TabPreviewLaunch(this.fragment, $completion);
        c.scope = $result;
        return c;
    }
}
