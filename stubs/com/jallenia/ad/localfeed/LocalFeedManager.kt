// Stand-in for the jallenia ad SDK's feedback dialogs (com.jallenia.ad.localfeed.LocalFeedManager): "close
// this ad" with a feedback choice, then a thank-you for the feedback.
package com.jallenia.ad.localfeed

import android.app.Activity
import androidx.appcompat.app.AlertDialog

object LocalFeedManager {
    fun showCloseDialog(activity: Activity, onClose: () -> Unit, onFeedback: () -> Unit) {
        AlertDialog.Builder(activity).setItems(arrayOf("关闭广告", "意见反馈")) { _, which ->
            if (which == 0) onClose() else onFeedback()
        }.show()
    }

    fun showSuggestionDialog(activity: Activity, onDone: () -> Unit) {
        AlertDialog.Builder(activity).setMessage("感谢您的反馈")
            .setPositiveButton("确定") { _, _ -> onDone() }.show()
    }
}
