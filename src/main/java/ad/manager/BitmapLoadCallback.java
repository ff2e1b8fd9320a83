package ad.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import core.Outcome;
import coroutines.context.CancellableContinuation;
import coroutines.context.Continuation;
import imageload.LoadTarget;

/**
 * Turns an image load into a continuation resume: a ready load resumes with the bitmap.
 */
public final class BitmapLoadCallback extends LoadTarget {
    public final Continuation continuation;

    public BitmapLoadCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResourceReady(Object obj) {
        Bitmap resource = (Bitmap)obj;
        this.continuation.resumeWith(resource);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        int i = Outcome.code;
        // A cleared load resumes with null, so the waiter must handle a missing bitmap.
        this.continuation.resumeWith(null);
    }
}
