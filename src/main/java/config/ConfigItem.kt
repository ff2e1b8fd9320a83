package config

/**
 * A pinyin dictionary: its words, which go into the keyword trie, and each word's reading.
 */
interface ConfigItem {
    /**
     * May return null, unlike mapping().
     */
    fun keywords(): Set<String>?

    fun mapping(): Map<String, Array<String>>
}
