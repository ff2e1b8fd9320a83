package ad.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import kotlin.coroutines.Continuation;

/**
 * Turns an image load into a continuation resume: a ready load resumes with the bitmap, a failed
 * or cleared one with null.
 */
public final class BitmapLoadCallback extends CustomTarget<Bitmap> {
    public final Continuation continuation;
    // The continuation resumes only once: a clear after the bitmap was delivered is ignored.
    private boolean resumed;

    public BitmapLoadCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        resume(resource);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // A failed load resumes with null, as a cleared one does.
        resume(null);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // A load cleared before it delivered resumes with null, so the waiter must handle a
        // missing bitmap.
        resume(null);
    }

    private void resume(Bitmap bitmap) {
        if (!this.resumed) {
            this.resumed = true;
            this.continuation.resumeWith(bitmap);
        }
    }
}
