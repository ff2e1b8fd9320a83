package collector

import trie.TrieMatch

/**
 * Collects the keyword matches found in one pass over a text.
 */
class MatchCollector(kind: Int) {
    /**
     * Starts empty and is public, so the pass appends matches straight into it.
     */
    val matches = ArrayList<TrieMatch>()
}
