/*
 * A suspend lambda of two arguments that removes every entry from the MutablePreferences it is
 * handed. invoke passes the preferences and continuation to create, which builds a new instance
 * holding that preferences object, then runs invokeSuspend on it straight away. No step suspends,
 * so the call finishes in one pass and returns Unit.
 */
package app.browser.store;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;

public final class ClearPreferencesContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public Object preferences;

	public ClearPreferencesContinuation(kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		ClearPreferencesContinuation clearPreferencesContinuation = new ClearPreferencesContinuation(continuation);
		clearPreferencesContinuation.preferences = obj;
		return clearPreferencesContinuation;
	}

	@Override
	public final Object invoke(Object preferences, Object continuation) {
		return ((ClearPreferencesContinuation) create((MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.coroutines.intrinsics.CoroutineSingletons coroutineState = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed resume result is rethrown here, so clear runs only when the lambda is resumed
		// normally.
		ResultKt.throwOnFailure(obj);
		((MutablePreferences) this.preferences).clear();
		return kotlin.Unit.INSTANCE;
	}
}
