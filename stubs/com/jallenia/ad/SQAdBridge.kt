// Stand-in for the jallenia ad SDK's bridge (com.jallenia.ad.SQAdBridge): starts its local interstitial, an
// InsertBean from the ad server shown on LocalInsertAdActivity.
package com.jallenia.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jallenia.ad.insert.LocalInsertAdActivity
import com.jallenia.ad.util.AdReportUtil
import com.jallenia.ad.util.LogUtil
import kotlinx.coroutines.launch

class SQAdBridge(private val owner: Activity) {
    /** Loads a random insert ad and opens it; a failed load shows nothing. */
    fun startInterstitial(activity: Activity) {
        (owner as? FragmentActivity ?: return).lifecycleScope.launch {
            try {
                LocalInsertAdActivity.launch(activity, AdReportUtil.api.randomAdInsert(AdReportUtil.query()).data)
            } catch (e: Exception) {
                LogUtil.e("load_localInsert-error $e")
            }
        }
    }
}
