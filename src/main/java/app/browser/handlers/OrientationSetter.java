/*
 * Sets the BrowserActivity's requested orientation from a Boolean. invoke unboxes the value and
 * builds a copy through create that stores it, then runs the copy, whose invokeSuspend calls
 * setRequestedOrientation.
 */
package app.browser.handlers;

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OrientationSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserActivity activity;

    /**
     * Set by create from the Boolean argument; an instance built only by the constructor keeps
     * false.
     */
    public boolean landscape;

    @Override
    public final Object invoke(Object l, Object r) {
        // A null first argument fails here on unboxing with NullPointerException.
        return ((OrientationSetter)  this.create((boolean)l, (Continuation)r)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        boolean requestedOrientation = this.landscape;
        // 1 locks portrait, -1 leaves the orientation unspecified
        this.activity.setRequestedOrientation(requestedOrientation ? 1 : -1);
        return Unit.INSTANCE;
    }

    public OrientationSetter(BrowserActivity browserActivity, Continuation c) {
        super(2, c);
        this.activity = browserActivity;
    }

    @Override
    public final Continuation create(Object orientation, Continuation<?> $completion) {
        OrientationSetter c = new OrientationSetter(this.activity, $completion);
        // The unboxed value decides the call: true leads to setRequestedOrientation(1), false to
        // setRequestedOrientation(-1).
        c.landscape = (Boolean) orientation;
        return c;
    }

}
