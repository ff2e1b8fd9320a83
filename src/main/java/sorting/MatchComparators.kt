package sorting

import trie.TrieMatch

/**
 * For example, matches 2..3 and 2..5 sort as 2..5, then 2..3. This is the reverse of
 * TrieMatch.compareTo at the same start.
 */
object MatchComparators {
    /** Earlier start first; at the same start, the longer match first. */
    val filterOrder: Comparator<TrieMatch> = compareBy<TrieMatch> { it.start }.thenByDescending { it.size() }
}
