/*
 * The scanner returns one text to its caller, either from the live camera view or from a picked
 * image. A picked image goes through pickImageLauncher and decode, which either finishes with the
 * text or sends control back to the camera. onResume and onPause keep the scanner running only
 * while the screen is in front.
 */
package com.mivovex.android.rocketbrowser.ui

import util.ViewUtils
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.ui.misc.CodeScanPickImageAction
import com.csxx.cbrowser.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.mivovex.android.rocketbrowser.databinding.ActivityCodeScanBinding

/** The QR scanner: camera view, or a code decoded from a picked image; returns "scannedText". */
class CodeScanActivity : AppCompatActivity() {

    lateinit var binding: ActivityCodeScanBinding

    /**
     * A null uri means the picker was cancelled, so the camera resumes without a toast. An image
     * that yields no code shows code_scan_none before the camera resumes.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        val text = uri?.let { decode(it) }
        if (text.isNullOrBlank()) {
            if (uri != null) Toast.makeText(this, R.string.code_scan_none, Toast.LENGTH_SHORT).show()
            binding.scanView.resume()
        } else {
            onScanned(text)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCodeScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        ViewUtils.onClick(binding.btnPickImage, CodeScanPickImageAction(this))
        // decodeSingle hands over only the first result, and onScanned then finishes, so a second
        // scan never reaches the caller.
        binding.scanView.decodeSingle { onScanned(it.text) }
    }

    override fun onResume() {
        super.onResume()
        // Opening the picker pauses the activity and so the camera; the scanner restarts here on
        // return, and the launcher callback also resumes it.
        binding.scanView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.scanView.pause()
    }

    fun onScanned(text: String) {
        // The caller reads the text from the "scannedText" extra when the result is RESULT_OK.
        setResult(RESULT_OK, Intent().putExtra("scannedText", text))
        finish()
    }

    /** The text of the QR code in the image at [uri], or null when there is none. */
    private fun decode(uri: Uri): String? = runCatching {
        // If the stream fails, decodeStream returns null (which fails the Bitmap type), or no code
        // is found, runCatching catches the error and decode gives null.
        val bitmap: Bitmap = contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // The pixel array holds one ARGB int per pixel, row by row with stride equal to the width,
        // so a 640×480 image fills 307200 ints.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // With no hints set, MultiFormatReader tries every format it supports, not only QR.
        MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }.getOrNull()
}
