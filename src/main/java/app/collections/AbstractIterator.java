/*
 * Lazily produces values for a read-only iterator. hasNext asks the subclass's computeNext for one
 * value at a time; the subclass stores it in value and marks state. next hands the value out and
 * resets state, so the following hasNext computes again. Removal is always refused.
 */
package app.collections;

import app.markers.ReadOnlyMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractIterator implements Iterator, ReadOnlyMarker {

    public Object value;
    public IteratorState state = IteratorState.NotReady;

    public abstract void computeNext();

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == IteratorState.Failed) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        int ordinal = this.state.ordinal();
        // Ordinal 0 means a value is waiting, ordinal 2 means iteration has ended.
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 2) {
            return false;
        }
        // Marked Failed before computing so an exception from computeNext leaves the iterator
        // unusable; computeNext must overwrite this with Ready or Done.
        this.state = IteratorState.Failed;
        computeNext();
        return this.state == IteratorState.Ready;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = IteratorState.NotReady;
        return this.value;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
