package trie

import node.TrieNode

/**
 * Aho-Corasick keyword trie. Built with no trie given, [root] is a new trie; a trie's [root] is
 * its root node.
 */
class TrieBuilder(trie: TrieBuilder?) {
    /**
     * With no trie given, the root is another TrieBuilder whose own root is TrieNode(0). The
     * nesting stops after one level.
     */
    val root: Any = if (trie == null) TrieBuilder(this) else TrieNode(0)
}
