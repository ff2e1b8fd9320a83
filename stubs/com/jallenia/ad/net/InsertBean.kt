// Stand-in for the jallenia ad SDK's local interstitial entry (com.jallenia.ad.net.InsertBean).
package com.jallenia.ad.net

data class InsertBean(
    val videoUrl: String? = null,
    val jumpType: String? = null,
    val jumpUrl: String? = null,
    val topUrl: String? = null,
    val bottomUrl: String? = null,
)
