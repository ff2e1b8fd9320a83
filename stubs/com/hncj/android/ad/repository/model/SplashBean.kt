// Stand-in for the in-house ad SDK's local splash entry (com.hncj.android.ad.repository.model.SplashBean):
// three images, shake-to-open thresholds (acceleration, tilt in degrees) and the click-through.
package com.hncj.android.ad.repository.model

data class SplashBean(
    val img1_url: String? = null,
    val img2_url: String? = null,
    val img3_url: String? = null,
    val isShakeEnabled: Boolean = false,
    val trigger: Int = 0,
    val angle: Int = 0,
    val jump_type: String? = null,
    val jump_url: String? = null,
)
