// Stand-in for the jallenia ad SDK's click-through (com.jallenia.ad.localfeed.JumpHelper): opens the ad's
// landing page in the app's simple browser.
package com.jallenia.ad.localfeed

import android.content.Context
import android.content.Intent
import com.mivovex.android.rocketbrowser.ui.SimpleBrowserActivity

object JumpHelper {
    fun jump(context: Context, jumpType: String, jumpUrl: String) {
        if (jumpUrl.isEmpty()) return
        context.startActivity(Intent(context, SimpleBrowserActivity::class.java).putExtra("url", jumpUrl))
    }
}
