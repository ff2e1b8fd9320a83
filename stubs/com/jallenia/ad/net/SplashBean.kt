// Stand-in for the jallenia ad SDK's local splash entry (com.jallenia.ad.net.SplashBean): three images,
// shake-to-open thresholds and the click-through.
package com.jallenia.ad.net

data class SplashBean(
    val img1_url: String? = null,
    val img2_url: String? = null,
    val img3_url: String? = null,
    val is_shake: String? = null,
    val trigger: Double = 0.0,
    val angle: Double = 0.0,
    val jump_type: String? = null,
    val jump_url: String? = null,
)
