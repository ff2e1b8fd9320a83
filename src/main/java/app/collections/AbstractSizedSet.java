/*
 * Base mutable set that routes size() to the subclass's getSize() and makes add abstract, so each
 * subclass must supply its own insertion.
 */
package app.collections;

import app.markers.MutableSetMarker;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractSizedSet extends AbstractSet implements Set, MutableSetMarker {
    public abstract int getSize();

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        return getSize();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public abstract boolean add(Object obj);
}
