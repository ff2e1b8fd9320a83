package node

import java.util.TreeSet

/**
 * A trie node: its edges ([success]), the node to fall back to ([failure]) and the keywords that
 * end here ([emits]).
 */
class TrieNode(val depth: Int) {
    val success = HashMap<Char, TrieNode>()
    lateinit var failure: TrieNode
    /**
     * Null until a keyword ends at this node.
     */
    var emits: TreeSet<String>? = null

    /**
     * The node along [character]; with [ignoreRootState] false the root answers itself for a
     * character it has no edge for.
     */
    fun nextState(character: Char, ignoreRootState: Boolean): TrieNode? {
        val next = success[character]
        // Only the root loops to itself, so matching restarts there instead of stopping.
        if (!ignoreRootState && next == null && depth == 0) return this
        return next
    }
}
