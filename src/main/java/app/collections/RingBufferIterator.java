/*
 * Walks a CircularBuffer's elements in order from its startIndex, wrapping around the backing
 * array. It stops after as many elements as the buffer held when the iterator was built.
 */
package app.collections;

public final class RingBufferIterator extends AbstractIterator {
    public final CircularBuffer buffer;
    public int remaining;
    public int nextIndex;

    public RingBufferIterator(CircularBuffer circularBuffer) {
        this.buffer = circularBuffer;
        // The size is read once and only counted down, so it alone decides how many elements are
        // visited.
        this.remaining = circularBuffer.size();
        this.nextIndex = circularBuffer.startIndex;
    }

    @Override
    public final void computeNext() {
        if (this.remaining == 0) {
            this.state = IteratorState.Done;
            return;
        }
        Object[] elements = this.buffer.elements;
        // For example, with capacity 8, startIndex 6 and 4 elements, the slots read are 6, 7, 0
        // and then 1.
        int index = this.nextIndex;
        this.value = elements[index];
        this.state = IteratorState.Ready;
        // Wraps around to the start of the backing array.
        this.nextIndex = (index + 1) % this.buffer.capacity;
        this.remaining = this.remaining - 1;
    }
}
