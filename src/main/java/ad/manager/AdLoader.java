package ad.manager;

import android.app.Activity;

import coroutines.context.Continuation;

public interface AdLoader {
    /**
     * Suspending start for one activity; the outcome comes back through the given continuation.
     */
    Object launch(Activity activity, Continuation continuation);
}
