// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): events go to logcat.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {}

    @JvmStatic
    fun onEvent(context: Context, eventId: String, label: String?) {
        Log.d("MobclickAgent", "event $eventId $label")
    }
}
