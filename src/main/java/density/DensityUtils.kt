// Stands in for the BDConvert SDK's entry point: its settings and start time.
package density

import android.content.Context
import android.util.Base64
import convert.BDConvertConfig
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object DensityUtils {
    @JvmField
    var convertConfig = BDConvertConfig()

    /** When BDConvert was set up; -1 until then. */
    @JvmField
    var initTime = -1L

    private var initialized = false

    @JvmStatic
    fun initConvert(context: Context) {
        initialized = true
    }

    /**
     * Reverses the request cipher: Base64 text, AES/CBC with the key left-padded with zeros to 16
     * characters as key and IV. Null when [body] is not such a text.
     */
    @JvmStatic
    fun decrypt(body: String, key: String): String? = try {
        // padStart only pads: a key longer than 16 characters stays as it is, and its UTF-8 byte
        // length picks the AES key size or fails init.
        val k = key.padStart(16, '0').toByteArray()
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(k, "AES"), IvParameterSpec(k))
        String(cipher.doFinal(Base64.decode(body, Base64.DEFAULT)))
    } catch (e: Exception) {
        // Bad Base64, a wrong key or bad padding all end here as null.
        null
    }
}
