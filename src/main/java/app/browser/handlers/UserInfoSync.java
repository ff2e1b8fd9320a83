/*
 * Copies a received UserInfo into the BrowserActivity's userInfo field. invoke runs a copy made by
 * create that holds the value, and invokeSuspend assigns it.
 */
package app.browser.handlers;

import com.mivovex.android.repository.network.api.model.UserInfo;
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UserInfoSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserActivity activity;

    public Object userInfo;

    @Override
    public final Object invoke(Object l, Object r) {
        return ((UserInfoSync)  this.create(l, (Continuation)r)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // A null value passes the cast and clears the activity's userInfo; a value of another type
        // throws ClassCastException.
        this.activity.userInfo = (UserInfo) this.userInfo;
        return Unit.INSTANCE;
    }

    public UserInfoSync(BrowserActivity browserActivity, Continuation c) {
        super(2, c);
        this.activity = browserActivity;
    }

    @Override
    public final Continuation create(Object $result, Continuation<?> $completion) {
        UserInfoSync c = new UserInfoSync(this.activity, $completion);
        c.userInfo = $result;
        return c;
    }

}
