/*
 * Saved state for a suspended FlowTransformer.emit call: invokeSuspend stores the resume result,
 * sets the sign bit of label and calls emit again with itself.
 */
package app.browser.store;

import androidx.datastore.preferences.core.Preferences;

public final class CollectContinuation extends f9.c {

	public z9.k_2 sink;
	public final FlowTransformer owner;
	public Preferences preferences;
	public Object result;
	public int label;

	public CollectContinuation(FlowTransformer flowTransformer, d9.d continuation) {
		super(continuation);
		this.owner = flowTransformer;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.emit(null, this);
	}

}
