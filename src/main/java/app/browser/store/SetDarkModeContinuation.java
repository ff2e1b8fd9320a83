/*
 * A two-argument suspend lambda that stores the int fixed at construction under
 * BrowserSettingsStore's DARK_MODE_KEY in the MutablePreferences it receives. invoke goes through
 * create, which makes a new instance with the same value and the given preferences, then runs
 * invokeSuspend on it directly. That step does the one set and returns Unit without suspending.
 */
package app.browser.store;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;

public final class SetDarkModeContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public Object preferences;
	public final int value;

	public SetDarkModeContinuation(int value, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.value = value;
	}

	/**
	 * A fresh instance per call carries the same int, so this one is never bound to preferences.
	 */
	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		SetDarkModeContinuation setIntPreferenceContinuation = new SetDarkModeContinuation(this.value, continuation);
		setIntPreferenceContinuation.preferences = obj;
		return setIntPreferenceContinuation;
	}

	@Override
	public final Object invoke(Object preferences, Object continuation) {
		return ((SetDarkModeContinuation) create((MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.coroutines.intrinsics.CoroutineSingletons coroutineState = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed resume result is rethrown; otherwise the int is boxed as an Integer for set.
		ResultKt.throwOnFailure(obj);
		((MutablePreferences) this.preferences).set(BrowserSettingsStore.Companion.getDARK_MODE_KEY(), new Integer(this.value));
		return kotlin.Unit.INSTANCE;
	}
}
