// Stand-in for AndroidX ExifInterface (androidx.exifinterface.media.ExifInterface; its AAR is not on Maven
// Central), as Glide reads an image's orientation with it: the platform's android.media.ExifInterface.
package androidx.exifinterface.media

import java.io.InputStream

class ExifInterface(stream: InputStream) {
    private val exif = android.media.ExifInterface(stream)

    fun getAttributeInt(tag: String, defaultValue: Int): Int = exif.getAttributeInt(tag, defaultValue)

    companion object {
        const val TAG_ORIENTATION = "Orientation"
        const val ORIENTATION_UNDEFINED = 0
        const val ORIENTATION_NORMAL = 1
    }
}
