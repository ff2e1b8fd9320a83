/*
 * Base collection whose size() is routed to the subclass's getSize(), with the remaining
 * collection methods inherited from AbstractCollection.
 */
package app.collections;

import app.markers.MutableCollectionMarker;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class AbstractSizedCollection extends AbstractCollection implements Collection, MutableCollectionMarker {
    public abstract int getSize();

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        return getSize();
    }
}
