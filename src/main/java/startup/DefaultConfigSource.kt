package startup

import config.ConfigItem

/**
 * The built-in dictionary: city names whose readings differ from their characters' usual pinyin.
 */
class DefaultConfigSource : ConfigItem {
    /**
     * Each entry gives one uppercase syllable per character, e.g. "重庆" to CHONG, QING. Keys are
     * exact multi-character words.
     */
    private val words = mapOf(
        "重庆" to arrayOf("CHONG", "QING"),
        "长沙" to arrayOf("CHANG", "SHA"),
        "长春" to arrayOf("CHANG", "CHUN"),
        "厦门" to arrayOf("XIA", "MEN"),
        "蚌埠" to arrayOf("BENG", "BU"),
        "六安" to arrayOf("LU", "AN"),
        "乐山" to arrayOf("LE", "SHAN"),
        "东莞" to arrayOf("DONG", "GUAN"),
    )

    /**
     * The keywords are exactly the map's keys, so every keyword found has a mapping.
     */
    override fun keywords(): Set<String> = words.keys

    override fun mapping(): Map<String, Array<String>> = words
}
