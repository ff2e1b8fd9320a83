/*
 * Adapts one of three sources to Iterable, chosen by kind: 0 for an object array, 1 for a producer
 * of iterators, and any other value for an item sequence.
 */
package app.collections;

import app.functions.Producer;
import app.markers.ReadOnlyMarker;
import app.sequences.ItemSequence;

import java.util.Iterator;

public final class IterableWrapper implements Iterable, ReadOnlyMarker {
    public final int kind;
    public final Object source;

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return com.bumptech.glide.f.E((Object[]) source);
            case 1:
                // The producer is invoked on every call, so each iteration gets a fresh iterator,
                // wrapped in IndexedValueIterator.
                return new IndexedValueIterator((Iterator) ((Producer) source).invoke());
            default:
                // A source that does not match its kind fails here with ClassCastException.
                return ((ItemSequence) source).iterator();
        }
    }

    public IterableWrapper(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
