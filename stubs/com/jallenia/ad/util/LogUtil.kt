// Stand-in for the jallenia ad SDK's logger (com.jallenia.ad.util.LogUtil).
package com.jallenia.ad.util

import android.util.Log

object LogUtil {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(message: String) {
        Log.e("SQAd", message)
    }
}
