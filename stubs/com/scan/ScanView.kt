package com.scan

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Stand-in for the camera scanning view (no camera here): only its resume/pause state. */
class ScanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var isScanning = false
        private set

    fun resume() {
        isScanning = true
    }

    fun pause() {
        isScanning = false
    }
}
