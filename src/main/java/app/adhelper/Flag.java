/*
 * Holds one public mutable boolean switch that starts out false.
 */
package app.adhelper;

public final class Flag {
    public boolean enabled = false;
}
