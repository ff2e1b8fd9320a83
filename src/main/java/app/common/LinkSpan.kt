/*
 * A clickable text span that opens its url, with the optional title, through
 * AdSdkHelper.openBrowser, and draws its text in textColor without an underline.
 */
package app.common

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.adhelper.AdSdkHelper

class LinkSpan(
    private val url: String,
    val textColor: Int,
    private val title: String?
) : ClickableSpan() {
    override fun onClick(view: View) {
        AdSdkHelper.openBrowser(view.context, url, title)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass sets the default link style first, so the colour and underline set after
        // it win.
        super.updateDrawState(ds)
        ds.color = textColor
        ds.isUnderlineText = false
    }
}
