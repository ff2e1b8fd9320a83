/*
 * Holds a TargetRef paired with a long timestamp in two public mutable fields.
 */
package app.adhelper;

public final class TimedRef {

    public TargetRef ref;

    public long timestamp;
}
