/*
 * Continuation for StoreCollector.emit that, when resumed, keeps the result, raises the sign bit
 * of label and calls emit again with null and itself.
 */
package app.browser.store;

import app.store.flow.StoreCollector;

public final class EmitContinuationD extends f9.c {

	public Object result;
	public int label;
	public final StoreCollector collector;

	public EmitContinuationD(StoreCollector storeCollector, d9.d continuation) {
		super(continuation);
		this.collector = storeCollector;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.collector.emit(null, this);
	}

}
