/*
 * Click handler that starts ShortCutActivity from the callback, which must be a BrowserFragment;
 * the intent is built on the fragment's host activity and carries no extras.
 */
package com.mivovex.android.rocketbrowser.ui.browser.adapter

import android.content.Intent
import android.view.View
import callback.ShortCutAdapterCallback
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.shortcut.ShortCutActivity

/** 打开快捷方式页 */
internal class ShortCutLaunchAction(
    private val fragment: ShortCutAdapterCallback
) : (View) -> Unit {
    override fun invoke(it: View) {
        val frag = fragment as BrowserFragment
        frag.startActivity(Intent(frag.activity, ShortCutActivity::class.java))
    }
}
