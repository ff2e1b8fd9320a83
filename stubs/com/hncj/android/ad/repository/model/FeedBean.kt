// Stand-in for the in-house ad SDK's local feed entry (com.hncj.android.ad.repository.model.FeedBean):
// the top image, the main image and the number of the app's template laid over it.
package com.hncj.android.ad.repository.model

data class FeedBean(
    val topUrl: String? = null,
    val url: String? = null,
    val layoutRes: Int = 0,
)
