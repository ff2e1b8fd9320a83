package shared

import config.ConfigItem

/**
 * Collects the dictionaries, and [config], the rule that picks one word where matches overlap
 * (the longest).
 */
class ConfigBuilder {
    var items: MutableList<ConfigItem>? = null
    /**
     * The default keeps the longest match. For equal lengths maxByOrNull keeps the first, and an
     * empty list gives null.
     */
    var config: ((List<String>) -> String?)? = { matches -> matches.maxByOrNull { it.length } }
}
