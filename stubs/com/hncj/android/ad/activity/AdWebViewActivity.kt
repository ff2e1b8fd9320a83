// Stand-in for the in-house ad SDK's (com.hncj) ad landing-page screen; only its title view is used.
package com.hncj.android.ad.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

open class AdWebViewActivity : AppCompatActivity() {
    lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView = TextView(this)
        setContentView(titleView)
    }
}
