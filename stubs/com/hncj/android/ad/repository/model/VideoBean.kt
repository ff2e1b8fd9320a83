// Stand-in for the in-house ad SDK's local reward video entry (com.hncj.android.ad.repository.model.VideoBean).
package com.hncj.android.ad.repository.model

data class VideoBean(
    val videoUrl: String? = null,
    val jumpUrl: String? = null,
)
