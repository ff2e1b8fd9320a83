// Stand-in for the jallenia ad SDK's config (com.jallenia.ad.config.LocalAdConfig, LocalAdType): the app
// identity sent with its ad calls, and how often a local ad may load.
package com.jallenia.ad.config

enum class LocalAdType { SPLASH, INSERT }

class LocalAdConfig(val projectId: String, val channel: String, val version: String, val appClient: String) {
    companion object {
        /** Every attempt may load a local ad here. */
        fun isNeedLoad(count: Int, type: LocalAdType): Boolean = count > 0
    }
}
