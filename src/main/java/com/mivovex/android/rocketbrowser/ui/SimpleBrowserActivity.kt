package com.mivovex.android.rocketbrowser.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.animation.doOnEnd
import app.ui.misc.BrowserChromeClient
import app.ui.misc.BrowserWebViewClient
import com.mivovex.android.rocketbrowser.databinding.ActivitySimpleBrowserBinding

/** Shows one page (user agreement, privacy policy) from the extras "url" and "title"; back closes. */
class SimpleBrowserActivity : AppCompatActivity() {

    lateinit var binding: ActivitySimpleBrowserBinding

    /** The title passed by the caller; the page title is shown only while this is empty. */
    var currentTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimpleBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        currentTitle = intent.getStringExtra("title")
        updateTitle(currentTitle)
        binding.backButton.setOnClickListener { finish() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = BrowserWebViewClient(this)
        binding.webView.webChromeClient = BrowserChromeClient(this, 0)
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    fun updateTitle(title: String?) {
        binding.titleText.text = title
    }

    /** Animates the bar to [progress] over [duration] ms; mode 2 (page finished) hides it at the end. */
    fun updateProgress(mode: Int, progress: Int, duration: Long) {
        val animator = ObjectAnimator.ofInt(binding.progressBar, "progress", progress).setDuration(duration)
        if (mode == 2) {
            animator.doOnEnd { binding.progressBar.visibility = View.GONE }
        }
        animator.start()
    }
}
