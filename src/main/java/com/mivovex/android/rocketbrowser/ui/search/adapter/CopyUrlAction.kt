/*
 * Click handler that puts the URL on the system clipboard as plain text labelled content, then
 * shows a toast on the search fragment.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import callback.CopyCallback
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import app.adhelper.TaskLock

class CopyUrlAction(
    val fragment: CopyCallback,
    val url: String
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // The cast runs before the copy, so a callback that is not a SearchFragment throws and the
        // clipboard stays unchanged.
        val searchFragment = fragment as SearchFragment
        (TaskLock.getClipboardService() as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("content", url))
        util.ToastUtils.show(searchFragment, "已复制到粘贴板")
    }
}
