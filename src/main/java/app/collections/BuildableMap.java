/*
 * Read-only map type that can also hand out a builder object.
 */
package app.collections;

import app.markers.ReadOnlyMarker;

import java.util.Map;

public interface BuildableMap extends Map, ReadOnlyMarker {
    public abstract Object newBuilder();
}
