/*
 * A two-argument suspend lambda that writes the boolean fixed at construction under
 * BrowserSettingsStore's PRIVACY_MODE_KEY in the MutablePreferences it receives. invoke goes
 * through create, which makes a new instance with the same value and the given preferences, then
 * runs invokeSuspend on it directly. That step performs the single set and returns Unit without
 * suspending.
 */
package app.browser.store;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;

public final class SetPrivacyModeContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public Object preferences;
	public final boolean value;

	public SetPrivacyModeContinuation(boolean value, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.value = value;
	}

	/**
	 * Each call gets its own instance, so the value is carried over and this instance keeps no
	 * preferences.
	 */
	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		SetPrivacyModeContinuation setBooleanPreferenceContinuation = new SetPrivacyModeContinuation(this.value, continuation);
		setBooleanPreferenceContinuation.preferences = obj;
		return setBooleanPreferenceContinuation;
	}

	@Override
	public final Object invoke(Object preferences, Object continuation) {
		return ((SetPrivacyModeContinuation) create((MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.coroutines.intrinsics.CoroutineSingletons coroutineState = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed resume result is rethrown here and the key is left unwritten.
		ResultKt.throwOnFailure(obj);
		((MutablePreferences) this.preferences).set(BrowserSettingsStore.Companion.getPRIVACY_MODE_KEY(), this.value);
		return kotlin.Unit.INSTANCE;
	}
}
