/*
 * Empty final class with no fields or methods.
 */
package app.collections;

public final class UnusedMarker {
}
