// Stand-in for the in-house ad SDK's local reward video screen (com.hncj): a placeholder video
// that counts down its seconds; the close button (the app's ClickDispatcher 5) asks to confirm
// while seconds remain and reports the close to the reward listener once they are done.
package com.hncj.android.ad.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui.misc.ClickDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LocalRewardActivity : AppCompatActivity() {
    /** The seconds left before the reward; counting stops while the close-confirm dialog shows. */
    class Countdown {
        val countdown = MutableStateFlow(0)
        var isCounting = true
    }

    val viewModel = Countdown()
    lateinit var videoView: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        videoView = VideoView(this)
        root.addView(videoView)
        val close = TextView(this).apply { text = "×"; textSize = 24f }
        close.setOnClickListener(ClickDispatcher(this, 5))
        root.addView(close, FrameLayout.LayoutParams(-2, -2, Gravity.END))
        setContentView(root)
        viewModel.countdown.value = intent.getIntExtra("seconds", 15)
        lifecycleScope.launch {
            while (viewModel.countdown.value > 0) {
                delay(1000)
                if (viewModel.isCounting) viewModel.countdown.value--
            }
        }
    }
}
