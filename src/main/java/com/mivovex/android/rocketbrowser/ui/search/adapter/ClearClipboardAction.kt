/*
 * Click handler that, when text is non-null, runs a search for it through the owner's fragment and
 * then empties the system clipboard.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.view.View
import app.adhelper.TaskLock
import app.search.controller.ClipboardCallback

class ClearClipboardAction(
    val owner: ClipboardCallback,
    val text: CharSequence?
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // A null text skips the search, but the clipboard is still cleared.
        text?.let { text ->
            owner.fragment.search(text.toString())
        }
        // clearPrimaryClip exists only from API 28, so older releases overwrite the clip with an
        // empty plain-text entry instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if ((TaskLock.getClipboardService() as ClipboardManager).hasPrimaryClip()) {
                (TaskLock.getClipboardService() as ClipboardManager).clearPrimaryClip()
            }
        } else {
            (TaskLock.getClipboardService() as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", ""))
        }
    }
}
