package com.mivovex.android.rocketbrowser.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window

/** A dialog that shows only the content view its caller sets (no title). */
class CustomDialog(context: Context) : Dialog(context) {
    init {
        // This must run before any content is set; requesting a window feature afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
