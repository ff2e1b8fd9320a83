/*
 * Shows a full-screen ad that is either a looping video or a static image screen, with a top and a
 * bottom image in both modes. A caller starts it through launch with an InsertBean, whose fields
 * travel as intent extras and are read back in onCreate. A non-empty video URL selects video mode,
 * and isVideo then guards every player call in the lifecycle methods. initView binds the views,
 * loads both images in a coroutine tied to the activity lifecycle, and wires the buttons for the
 * chosen mode. Those buttons close the screen through finish, which also fires the shared
 * onAdClose callback.
 */
package com.jallenia.ad.insert

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jallenia.ad.R
import com.jallenia.ad.SQAdBridge
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.localfeed.JumpHelper
import com.jallenia.ad.localfeed.LocalFeedManager
import com.jallenia.ad.net.InsertBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoView

class LocalInsertAdActivity : FragmentActivity() {
    /**
     * Lazy, so the bridge is only built when onResume first needs it, once the activity exists.
     */
    private val adBridge by lazy { SQAdBridge(this) }
    companion object {
        private const val ExtraTopImage = "topUrl"
        private const val ExtraBottomImage = "bottomUrl"
        private const val ExtraVideoUrl = "videoUrl"
        private const val ExtraJumpType = "jumpType"
        private const val ExtraJumpUrl = "jumpUrl"

        /**
         * Held in the companion object, so one callback is shared by all instances and stays set
         * until the caller replaces or clears it.
         */
        var onAdClose: (() -> Unit)? = null

        /**
         * Each InsertBean field is stored under its own key, and onCreate reads it back with the
         * same constant, so a key must change in both places together.
         */
        fun launch(context: Context, data: InsertBean) {
            val intent = Intent(context, LocalInsertAdActivity::class.java)
            intent.putExtra(ExtraVideoUrl, data.videoUrl)
            intent.putExtra(ExtraJumpType, data.jumpType)
            intent.putExtra(ExtraJumpUrl, data.jumpUrl)
            intent.putExtra(ExtraTopImage, data.topUrl)
            intent.putExtra(ExtraBottomImage, data.bottomUrl)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in initView; touching any of these before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topImageView: ImageView
    private lateinit var videoContainer: ViewGroup
    private lateinit var videoView: VideoView
    private lateinit var btnMute: ImageView
    private lateinit var btnFeedback: TextView
    private lateinit var btnSkip: TextView
    private lateinit var bottomImageView: ImageView
    private lateinit var btnClose: ImageView


    private var topImageUrl: String? = null
    private var bottomImageUrl: String? = null
    private var videoUrl: String? = null
    private var isVideo: Boolean = false
    private var jumpType: String? = null
    private var jumpUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_insert)

        topImageUrl = intent.getStringExtra(ExtraTopImage)
        bottomImageUrl = intent.getStringExtra(ExtraBottomImage)
        videoUrl = intent.getStringExtra(ExtraVideoUrl)
        jumpType = intent.getStringExtra(ExtraJumpType)
        jumpUrl = intent.getStringExtra(ExtraJumpUrl)
        // An empty video URL counts as no video, so "" selects image mode just as null does.
        isVideo = !videoUrl.isNullOrEmpty()

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if(isVideo){
            // The player is released only in video mode, the only mode that started it.
            videoView.release()
        }
    }


    private fun initView() {
        topImageView = findViewById(R.id.top_image)
        videoContainer = findViewById(R.id.video_container)
        videoView = findViewById(R.id.video_view)
        btnMute = findViewById(R.id.btn_mute)
        btnFeedback = findViewById(R.id.btn_feedback)
        btnSkip = findViewById(R.id.btn_skip)
        bottomImageView = findViewById(R.id.bottom_image)
        btnClose = findViewById(R.id.icon_close)
        loadImages()

        if (isVideo) {
            // 视频模式
            videoContainer.visibility = View.VISIBLE
            btnClose.visibility = View.GONE
            initVideoView()

            // 按钮点击事件
            btnSkip.setOnClickListener {
                finish()
            }

            btnFeedback.setOnClickListener {
                // The first callback closes the ad directly, and the second opens the suggestion
                // dialog, which is handed finish for when it is done.
                LocalFeedManager.showCloseDialog(this, {
                    finish()
                }, {
                    LocalFeedManager.showSuggestionDialog(this) {
                        finish()
                    }
                })
            }

            // The button's selected state stands in for the mute flag: when selected, a click
            // unmutes and deselects; otherwise it mutes and selects.
            btnMute.setOnClickListener { view ->
                val isMuted = view.isSelected
                videoView.setMute(!isMuted)
                view.isSelected = !isMuted
            }

        } else {
            // 图片模式
            videoContainer.visibility = View.GONE
            btnClose.visibility = View.VISIBLE

            // 关闭按钮点击事件
            btnClose.setOnClickListener {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The video is paused and resumed in step with the activity so it does not keep playing in
        // the background.
        if (isVideo) videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        if (isVideo) videoView.resume()

        // On every resume where isFromBack returns true, an interstitial is started through the
        // bridge.
        if(SQAdManager.isFromBack()){
            adBridge.startInterstitial(this)
        }
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations turns off the exit transition; it must follow
        // super.finish to apply.
        overridePendingTransition(0, 0)
        // This runs on every finish, including the skip, feedback and close paths.
        onAdClose?.invoke()
    }


    private fun loadImages() {
        lifecycleScope.launch {
            try {
                val deferredTopImage = async(Dispatchers.IO) { downloadImage(topImageUrl) }
                val deferredBottomImage = async(Dispatchers.IO) { downloadImage(bottomImageUrl) }
                // Both downloads run in parallel on IO, and awaitAll waits for both, so neither
                // image is shown until the slower one finishes. An image that fails to load comes
                // back null and is left out; the other one is still shown.
                val bitmaps = awaitAll(deferredTopImage, deferredBottomImage)

                // Index 0 is the top image and index 1 the bottom one, matching the order of the
                // deferreds passed to awaitAll.
                bitmaps.getOrNull(0)?.let {
                    Glide.with(topImageView).load(it)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(topImageView)
                }
                bitmaps.getOrNull(1)?.let {
                    Glide.with(bottomImageView).load(it)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(bottomImageView)

                    // The click-through is bound only when the bottom image loaded and jumpUrl is
                    // non-empty; a null jumpType is passed as "".
                    if (!jumpUrl.isNullOrEmpty()) {
                        bottomImageView.setOnClickListener {
                            JumpHelper.jump(
                                this@LocalInsertAdActivity,
                                jumpType ?: "",
                                jumpUrl ?: ""
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception here ends this coroutine, so neither image is set after it.
                e.printStackTrace()
            }
        }
    }

    private suspend fun downloadImage(url: String?): Bitmap? {
        // A null or empty URL returns at once without starting a Glide request.
        if (url.isNullOrEmpty()) return null
        // The continuation must be resumed exactly once. A successful load resumes with the bitmap
        // and a failed or cleared load resumes with null, so the caller gets a null image instead
        // of suspending forever when the request fails or is cleared.
        return suspendCoroutine { continuation ->
            val bitmapRequest = Glide.with(this).asBitmap().load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false)
            // DiskCacheStrategy.DATA keeps the fetched source data on disk, and
            // skipMemoryCache(false) lets a bitmap already in memory be reused.
            bitmapRequest.into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        continuation.resume(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        continuation.resume(null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        continuation.resume(null)
                    }
                })
        }
    }

    private fun initVideoView() {
        // Only null is checked here because an empty URL never reaches this method, since isVideo
        // would be false.
        if (videoUrl == null) return
        videoView.setPlayerFactory(AndroidMediaPlayerFactory.create())
        videoView.setUrl(videoUrl)
        // With a null controller no playback controls are shown, and looping replays the video
        // until the user skips or closes it.
        videoView.setVideoController(null)
        videoView.setLooping(true)
        videoView.start()
    }

    // Back press is ignored while the ad is shown.
    override fun onBackPressed() {

    }
}
