/*
 * Carries the suspended state of AdSdkInitializer.prepareInit: the manager it runs for, fields for
 * saved locals, the last resumed result and a label. Resuming stores the result, sets the label's
 * sign bit and calls prepareInit again with this object.
 */
package ad.manager;

import android.content.Context;

import ad.config.AdConfig;
import coroutines.context.Continuation;
import coroutines.internal.ContinuationImpl;

public final class AdInitContinuation extends ContinuationImpl {
    public AdConfig config;
    public Context context;
    public final AdSdkInitializer manager;
    public AdSdkInitializer savedManager;
    public Object result;
    public int label;

    public AdInitContinuation(AdSdkInitializer manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AdSdkInitializer.prepareInit(this.manager, null, null, this);
    }
}
