/*
 * Hands a captured bitmap to the browser fragment and then to the wrapped callback, so the class
 * can be passed where a (Bitmap) -> Unit is expected.
 */
package app.browser.handlers

import android.graphics.Bitmap
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

class BitmapResultCallback(
    private val fragment: BrowserFragment,
    private val callback: (Bitmap) -> Unit,
    private val index: Int
) : (Bitmap) -> Unit {
    fun setBitmapAndNotify(bitmap: Bitmap) {
        fragment.capturedBitmap = bitmap
        fragment.isCapturing = false
        // This runs last, so the callback already sees capturedBitmap set and isCapturing false.
        callback(bitmap)
    }

    override fun invoke(bitmap: Bitmap) {
        setBitmapAndNotify(bitmap)
    }
}
