package com.mivovex.android.rocketbrowser.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.misc.BrowserChromeClient
import app.ui.misc.BrowserWebViewClient
import app.ui.misc.ClickDispatcher
import app.ui.misc.ProgressUpdateHandler
import com.mivovex.android.rocketbrowser.databinding.ActivitySimpleBrowserBinding

/** Shows one page (user agreement, privacy policy) from the extras "url" and "title"; back closes. */
class SimpleBrowserActivity : AppCompatActivity() {

    lateinit var binding: ActivitySimpleBrowserBinding

    /** The title passed by the caller; the page title is shown only while this is empty. */
    var currentTitle: String? = null

    /** Moves the progress bar on the main thread (what 1: animate to a value, 2: reset and hide). */
    lateinit var progressHandler: ProgressUpdateHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimpleBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        currentTitle = intent.getStringExtra("title")
        updateTitle(currentTitle)
        // Created after inflating, since the handler drives the inflated progress bar.
        progressHandler = ProgressUpdateHandler(binding.progressBar)
        binding.backButton.setOnClickListener(ClickDispatcher(this, 0))
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = BrowserWebViewClient(this)
        binding.webView.webChromeClient = BrowserChromeClient(this, 0)
        // The fallback keeps null from reaching loadUrl when the "url" extra is missing.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    fun updateTitle(title: String?) {
        binding.titleText.text = title
    }

    /** Mode 1 animates the bar to [progress] over [duration] ms; mode 2 (page finished) resets and hides it. */
    fun updateProgress(mode: Int, progress: Int, duration: Int) {
        // obtainMessage(what, arg1, arg2) puts mode in what, progress in arg1 and duration in
        // arg2; for example (1, 80, 300) animates to 80 over 300 ms.
        progressHandler.sendMessage(progressHandler.obtainMessage(mode, progress, duration))
    }
}
