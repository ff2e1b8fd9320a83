/*
 * Mutable holder for a text string together with an offset and a limit.
 */
package app.gif.codec;

public final class ArrayBufferSlice {
    public String text;
    public int offset;
    public int limit;
}
