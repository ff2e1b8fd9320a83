/*
 * A two-argument suspend lambda that opens a URL in a given activity through WebNavigator. invoke
 * makes a fresh instance holding the URL and runs its body once. The body passes the activity, the
 * URL and false to WebNavigator.open and returns Unit.
 */
package ad.manager;

import android.app.Activity;

import core.Unit;
import coroutines.context.Continuation;
import coroutines.internal.SuspendLambda;
import coroutines.intrinsics.CoroutineState;
import coroutines.scope.CoroutineResults;
import functions.BinaryAction;
import navigation.WebNavigator;

public final class UrlOpener extends SuspendLambda implements BinaryAction {
    public final Activity $activity;
    public Object url;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // The first argument is cast to String, so any other type throws ClassCastException before
        // anything opens.
        UrlOpener opener = (UrlOpener) create((String) obj, continuation);
        Unit unit = Unit.INSTANCE;
        opener.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineResults.throwOnFailure(obj);
        WebNavigator.open(this.$activity, (String) this.url, false);
        return Unit.INSTANCE;
    }

    public UrlOpener(Activity activity, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        UrlOpener opener = new UrlOpener(this.$activity, continuation);
        opener.url = obj;
        return opener;
    }
}
