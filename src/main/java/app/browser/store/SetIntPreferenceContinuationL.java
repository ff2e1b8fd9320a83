package app.browser.store;

import androidx.datastore.preferences.core.MutablePreferences;

import w9.d0_2;

/**
 * Suspend lambda that writes the captured int to FONT_SIZE_KEY.
 */
public final class SetIntPreferenceContinuationL extends f9.h_2 implements m9.e {
	public Object preferences;
	public final int value;

	public SetIntPreferenceContinuationL(int value, d9.d continuation) {
		super(2, continuation);
		this.value = value;
	}

	@Override
	public final d9.d create(Object obj, d9.d continuation) {
		// The new instance copies value and takes the preferences argument, so the value survives
		// every invocation unchanged.
		SetIntPreferenceContinuationL setIntPreferenceContinuation = new SetIntPreferenceContinuationL(this.value, continuation);
		setIntPreferenceContinuation.preferences = obj;
		return setIntPreferenceContinuation;
	}

	@Override
	public final Object invoke(Object preferences, Object continuation) {
		return ((SetIntPreferenceContinuationL) create((MutablePreferences) preferences, (d9.d) continuation)).invokeSuspend(z8.o_2.a);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		e9.a_2 coroutineState = e9.a_2.COROUTINE_SUSPENDED;
		// Handles the incoming result before writing. The int is boxed to match the key type.
		d0_2.H(obj);
		((MutablePreferences) this.preferences).set(BrowserSettingsStore.FONT_SIZE_KEY, new Integer(this.value));
		return z8.o_2.a;
	}
}
