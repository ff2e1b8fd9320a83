package app.browser.store;

import androidx.datastore.preferences.core.MutablePreferences;

import w9.d0_2;

/**
 * Suspend lambda that removes every entry from the MutablePreferences it is given.
 */
public final class ClearPreferencesContinuation extends f9.h_2 implements m9.e {
	public Object preferences;

	public ClearPreferencesContinuation(d9.d continuation) {
		super(2, continuation);
	}

	@Override
	public final d9.d create(Object obj, d9.d continuation) {
		// Each call gets a new instance, so the preferences target is never shared between edits.
		ClearPreferencesContinuation clearPreferencesContinuation = new ClearPreferencesContinuation(continuation);
		clearPreferencesContinuation.preferences = obj;
		return clearPreferencesContinuation;
	}

	@Override
	public final Object invoke(Object preferences, Object continuation) {
		return ((ClearPreferencesContinuation) create((MutablePreferences) preferences, (d9.d) continuation)).invokeSuspend(z8.o_2.a);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		e9.a_2 coroutineState = e9.a_2.COROUTINE_SUSPENDED;
		// Handles the incoming result before the edit runs. The lambda never suspends and returns
		// Unit.
		d0_2.H(obj);
		((MutablePreferences) this.preferences).clear();
		return z8.o_2.a;
	}
}
