/*
 * Computes a Boolean device check at most once per instance and returns the cached result
 * afterwards.
 */
package app.ui.util;

public abstract class CachedBooleanCheck {
    public Boolean cached;
    public volatile boolean computed = false;

    public final Object getCachedValue() {
        // Double-checked locking: computed is volatile and written after cached, so a thread that
        // sees computed as true also sees the stored value without taking the lock.
        if (this.computed) {
            return this.cached;
        }
        synchronized (this) {
            if (!this.computed) {
                // The cast makes any subclass other than DeviceBrandCheck throw
                // ClassCastException. Every branch calls checkDevice, which itself switches on
                // variant.
                DeviceBrandCheck check = (DeviceBrandCheck) this;
                Boolean value;
                switch (check.variant) {
                    case 0:
                        value = check.checkDevice();
                        break;
                    case 1:
                        value = check.checkDevice();
                        break;
                    case 2:
                        value = check.checkDevice();
                        break;
                    default:
                        value = check.checkDevice();
                        break;
                }
                this.cached = value;
                this.computed = true;
            }
        }
        return this.cached;
    }
}
