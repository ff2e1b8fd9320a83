// Stand-in for the in-house ad SDK's loop-play limits (com.hncj.android.ad.repository.localcache.AdLoopPlayCache):
// how often local ads may show; at most one local reward video per minute here, local feeds and splashes always.
package com.hncj.android.ad.repository.localcache

object AdLoopPlayCache {
    private const val MIN_INTERVAL_MILLIS = 60_000L
    private var lastRewardLoad = 0L

    /** True when no local reward video was allowed within the last minute; then counts this one. */
    fun canLoadLocalReward(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastRewardLoad < MIN_INTERVAL_MILLIS) return false
        lastRewardLoad = now
        return true
    }

    /** Local feeds have no loop limit here. */
    fun canLoadLocalFeed(): Boolean = true

    /** Local splashes have no loop limit here. */
    fun canLoadLocalSplash(): Boolean = true
}
