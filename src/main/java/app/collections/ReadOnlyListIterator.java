/*
 * Bidirectional list iterator over a BaseList that reads elements but rejects add and set with
 * UnsupportedOperationException. Forward movement comes from BaseListIterator. This class adds
 * backward movement on the shared index field.
 */
package app.collections;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListIterator extends BaseListIterator implements ListIterator {
    public final BaseList list;

    public ReadOnlyListIterator(BaseList source, int index) {
        super(source);
        this.list = source;
        int size = source.size();
        // The start index is validated against the list size before it is stored, so a bad index
        // fails at construction rather than on the first move.
        BaseListCompanion.checkPositionIndex(index, size);
        this.index = index;
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.index;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        BaseList list = this.list;
        // index sits between elements. previous steps it back one and returns the element there;
        // for example, index 3 returns get(2) and leaves index at 2.
        int previous = this.index - 1;
        this.index = previous;
        return list.get(previous);
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // Returns -1 at the start of the list rather than throwing.
        return this.index - 1;
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
