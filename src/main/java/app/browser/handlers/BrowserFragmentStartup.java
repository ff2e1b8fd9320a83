/*
 * Starts the browser fragment's background collectors. invoke clones this lambda through create,
 * which stores the given CoroutineScope in the copy, and then runs the copy's invokeSuspend.
 * invokeSuspend hands each block, all bound to the same fragment, to DensityUtils.launch with that
 * scope and the fixed arguments null, 0 and 3. The fragment is the only state the runs share,
 * since each run gets its own scope field.
 */
package app.browser.handlers;

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.DensityUtils;

public final class BrowserFragmentStartup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope, so this lambda is meant to run
     * on an instance made by create, not on one built by the constructor alone.
     */
    public Object scope;

    @Override
    public final Object invoke(Object l, Object r) {
        return ((BrowserFragmentStartup)  this.create(l, (Continuation)r)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows the failure if the coroutine was resumed with a failed Result; invoke itself
        // always passes Unit.
        ResultKt.throwOnFailure($result);
        final CoroutineScope scope = (CoroutineScope) this.scope;
        // Collectors start in the order listed; invokeSuspend
        // returns Unit only after all ten launch calls return.
        DensityUtils.launch(scope, null, 0, (s, c) -> UserAgentFlowCollectorKt.UserAgentFlowCollector(this.fragment, (Continuation) c), 3);
        // Collectors given as objects are built once per run, each with this fragment.
        DensityUtils.launch(scope, null, 0, new BrowserFragmentFontCollector(this.fragment), 3);
        DensityUtils.launch(scope, null, 0, new FragmentStateCollector(this.fragment), 3);
        DensityUtils.launch(scope, null, 0, new ReadyStateCollector(this.fragment), 3);
        DensityUtils.launch(scope, null, 0, new FavoriteStateCollector(this.fragment), 3);
        // Lambda blocks ignore their scope argument and hand only the continuation on to the
        // collector.
        DensityUtils.launch(scope, null, 0, (s, c) -> new BrowserFragmentCollector(this.fragment).collect((Continuation) c), 3);
        DensityUtils.launch(scope, null, 0, (s, c) -> new ToutiaoListCollector(this.fragment).collect((Continuation) c), 3);
        DensityUtils.launch(scope, null, 0, (s, c) -> new WeiboMarqueeLauncher(this.fragment).launch((Continuation) c), 3);
        DensityUtils.launch(scope, null, 0, (s, c) -> ShortCutEntryCollectorKt.collectShortCutEntries(this.fragment, (Continuation) c), 3);
        DensityUtils.launch(scope, null, 0, (s, c) -> WebConfigCollectorKt.WebConfigCollector(this.fragment, (Continuation) c), 3);
        return Unit.INSTANCE;
    }

    public BrowserFragmentStartup(final BrowserFragment fragment, final Continuation c) {
        super(2, c);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object $result, final Continuation<?> $completion) {
        // A fresh instance per call keeps each run's scope apart from the instance that created
        // it.
        final BrowserFragmentStartup c = new BrowserFragmentStartup(this.fragment, $completion);
        c.scope = $result;
        return c;
    }
}
