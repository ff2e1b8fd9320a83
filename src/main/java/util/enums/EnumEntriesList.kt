/*
 * A read-only list over an enum's entries array that looks elements up by ordinal instead of
 * scanning.
 */
package util.enums

import java.io.Serializable

internal class EnumEntriesList(val entries: Array<Enum<*>>) : AbstractList<Enum<*>>(), Serializable {
    /**
     * Checks identity at the element's ordinal, so a constant of another enum with the same
     * ordinal is not found.
     */
    override fun contains(element: Enum<*>): Boolean = entries.getOrNull(element.ordinal) === element

    override val size: Int
        get() = entries.size

    override fun get(index: Int): Enum<*> {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun indexOf(element: Enum<*>): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: Enum<*>): Int = indexOf(element)
}
