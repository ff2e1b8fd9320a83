// Part of the CSJ SDK stand-in (com.bytedance.sdk.openadsdk): the full-screen page a full-screen or reward
// video ad opens (the real SDK's ad activities), here a plain placeholder with a close button.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.csxx.cbrowser.R

class PlaceholderAdActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ads_placeholder_fullscreen)
        findViewById<TextView>(R.id.ads_placeholder_label).setText(intent.getIntExtra(EXTRA_LABEL, 0))
        val callbacks = pending.remove(intent.getIntExtra(EXTRA_ID, 0))
        findViewById<View>(R.id.ads_placeholder_close).setOnClickListener {
            finish()
            callbacks?.second?.invoke()
        }
        callbacks?.first?.invoke()
    }

    companion object {
        private const val EXTRA_ID = "placeholder_ad_id"
        private const val EXTRA_LABEL = "placeholder_ad_label"
        private val pending = HashMap<Int, Pair<() -> Unit, () -> Unit>>()
        private var nextId = 0

        /** Opens the placeholder page with [label]; it reports [onShow] once on screen and [onClose] when closed. */
        internal fun show(activity: Activity, label: Int, onShow: () -> Unit, onClose: () -> Unit) {
            val id = ++nextId
            pending[id] = onShow to onClose
            activity.startActivity(
                Intent(activity, PlaceholderAdActivity::class.java).putExtra(EXTRA_ID, id).putExtra(EXTRA_LABEL, label)
            )
        }
    }
}
