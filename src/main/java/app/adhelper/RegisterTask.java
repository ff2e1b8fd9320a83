/*
 * Adds a listener to the shared ListenerRegistry list while holding the main looper's monitor,
 * skipping null and duplicate entries, then optionally dispatches the host's handler.
 */
package app.adhelper;

import android.os.Looper;

import java.util.Vector;

public final class RegisterTask extends BaseTask2 {
    public final ErrorLog host;
    public final Listener listener;
    public final boolean notify;

    @Override
    public final void runTask() {
        try {
            // Both monitors are the same object and Java locks are reentrant, so the inner block
            // does not block the thread.
            synchronized (Looper.getMainLooper()) {
                try {
                    synchronized (Looper.getMainLooper()) {
                        // Register the listener only once
                        if (listener != null) {
                            Vector listeners = ListenerRegistry.listeners;
                            if (!listeners.contains(listener)) {
                                listeners.add(listener);
                            }
                        }
                    }
                } catch (Throwable th) {
                }
            }
            // Dispatch still runs when registration threw, because that failure is swallowed
            // inside.
            if (notify) {
                DisplayUtils.dispatch(host.handler);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public RegisterTask(ErrorLog host, Listener listener, boolean notify) {
        this.host = host;
        this.listener = listener;
        this.notify = notify;
    }
}
