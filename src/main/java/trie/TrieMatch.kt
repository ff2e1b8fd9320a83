package trie

/**
 * A keyword found in a text, from [start] to [end] inclusive.
 */
class TrieMatch(val start: Int, val end: Int, val keyword: String) : Comparable<TrieMatch> {
    fun size(): Int = end - start + 1

    /**
     * This orders by start, then by end, e.g. 2..3 before 2..5, so at the same start the shorter
     * match comes first.
     */
    override fun compareTo(other: TrieMatch): Int =
        if (start != other.start) start - other.start else end - other.end
}
