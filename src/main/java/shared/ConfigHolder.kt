package shared

import config.ConfigItem
import trie.TrieBuilder

/**
 * The published dictionaries, their keyword trie and the overlap rule.
 */
object ConfigHolder {
    /**
     * All three start null, so readers must cope with nothing having been published yet.
     */
    var items: List<ConfigItem>? = null
    var trie: TrieBuilder? = null
    var config: ((List<String>) -> String?)? = null
}
