package app.util

import android.graphics.Bitmap
import android.view.PixelCopy

/** Hands the copied [bitmap] to [callback] once PixelCopy has filled it successfully. */
class PixelCopyListener(
    private val bitmap: Bitmap,
    private val callback: (Bitmap) -> Unit,
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        // Only PixelCopy.SUCCESS reaches callback. For any other result nothing is called.
        if (copyResult == PixelCopy.SUCCESS) {
            callback(bitmap)
        }
    }
}
