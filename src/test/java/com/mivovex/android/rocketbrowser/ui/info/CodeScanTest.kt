/*
 * Drives the scanner's pick-image path without a camera. A PNG is built on disk, blank or holding
 * a QR code drawn with ZXing. Its file URI is then fed back as the result of the picker activity
 * that the button starts. The tests check both outcomes: a decoded code finishes the scanner with
 * the text, and a blank image leaves it open with a toast.
 */
package com.mivovex.android.rocketbrowser.ui.info

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import apiserver.AppTest
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.mivovex.android.rocketbrowser.ui.CodeScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The scanner's pick-image button: a QR code in the picked image is decoded and returned as "scannedText". */
@RunWith(RobolectricTestRunner::class)
class CodeScanTest : AppTest() {
    /**
     * Builds a 300×300 white bitmap, paints the QR modules black when text is given, and saves it
     * as a PNG in the cache folder. The file name uses the text's hash, and a null text hashes to
     * 0.
     */
    private fun image(activity: Activity, text: String?): Uri {
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        if (text != null) {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
            for (x in 0 until 300) for (y in 0 until 300) if (matrix[x, y]) bitmap.setPixel(x, y, Color.BLACK)
        }
        val file = File(activity.cacheDir, "qr${text.hashCode()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Taps the button, takes the activity it started for a result, and answers it with RESULT_OK
     * and the image URI. Idling before and after lets the launch and then the decoding on the main
     * looper run.
     */
    private fun pick(activity: CodeScanActivity, uri: Uri) {
        activity.binding.btnPickImage.performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aPickedQrImageIsDecodedAndReturned() {
        val activity = Robolectric.buildActivity(CodeScanActivity::class.java).setup().get()
        pick(activity, image(activity, "https://example.com/qr"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("https://example.com/qr", shadowOf(activity).resultIntent.getStringExtra("scannedText"))
    }

    @Test
    fun anImageWithoutACodeSaysSoAndScanningGoesOn() {
        val activity = Robolectric.buildActivity(CodeScanActivity::class.java).setup().get()
        pick(activity, image(activity, null))
        // With no code found, the scanner stays open and only shows a toast.
        assertFalse(activity.isFinishing)
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast())
    }
}
