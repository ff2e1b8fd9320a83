// Stand-in for the in-house ad SDK's local reward video screen (com.hncj.android.ad.activity.LocalRewardActivity):
// plays the VideoBean's video (looping) in a VideoView with a countdown; when it reaches 0 the reward is reported,
// and closing (the app's ClickDispatcher 5) reports close. The bottom image opens the bean's jump URL.
package com.hncj.android.ad.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.ui.misc.ClickDispatcher
import com.csxx.cbrowser.R
import com.hncj.android.ad.repository.model.VideoBean
import com.mivovex.android.rocketbrowser.ui.SimpleBrowserActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rewardstate.RewardListener
import rewardstate.RewardListenerHolder

class LocalRewardActivity : AppCompatActivity() {
    /** Seconds left before the reward; counting pauses while [isCounting] is false. */
    class RewardViewModel : ViewModel() {
        val countdown = MutableStateFlow(REWARD_SECONDS)
        var isCounting = true
    }

    val viewModel: RewardViewModel by viewModels()
    lateinit var videoView: VideoView
    lateinit var bottomImageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ads_local_reward)
        videoView = findViewById(R.id.ads_reward_video)
        bottomImageView = findViewById(R.id.ads_reward_bottom_image)
        val countdownView = findViewById<TextView>(R.id.ads_reward_countdown)
        videoView.setOnPreparedListener { it.isLooping = true }
        intent.getStringExtra(EXTRA_VIDEO_URL)?.let { videoView.setVideoURI(Uri.parse(it)) }
        videoView.start()
        intent.getStringExtra(EXTRA_JUMP_URL)?.takeIf { it.isNotEmpty() }?.let { url ->
            bottomImageView.setOnClickListener {
                startActivity(Intent(this, SimpleBrowserActivity::class.java).putExtra("url", url))
            }
        }
        // The app's ClickDispatcher 5: confirm while seconds remain, else report close and finish.
        findViewById<TextView>(R.id.ads_reward_close).setOnClickListener(ClickDispatcher(this, 5))
        lifecycleScope.launch {
            viewModel.countdown.collect { countdownView.text = if (it > 0) "${it}s" else "已获得奖励" }
        }
        lifecycleScope.launch {
            while (viewModel.countdown.value > 0) {
                delay(1000)
                if (viewModel.isCounting) viewModel.countdown.value--
            }
            RewardListenerHolder.listener?.onReward()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.isCounting = true
        videoView.start()
    }

    override fun onPause() {
        super.onPause()
        viewModel.isCounting = false
        videoView.pause()
    }

    companion object {
        private const val REWARD_SECONDS = 15
        private const val EXTRA_VIDEO_URL = "videoUrl"
        private const val EXTRA_JUMP_URL = "jumpUrl"

        /** Opens the screen for [video]; [listener] hears the reward and the close. */
        fun start(context: Context, video: VideoBean, listener: RewardListener?) {
            RewardListenerHolder.listener = listener
            context.startActivity(
                Intent(context, LocalRewardActivity::class.java)
                    .putExtra(EXTRA_VIDEO_URL, video.videoUrl).putExtra(EXTRA_JUMP_URL, video.jumpUrl)
            )
        }
    }
}
