/*
 * Builds request parameter maps in which most values are AES-encrypted and Base64-encoded, and
 * also holds the Koin modules the app registers. putParam stores a value as given when the path or
 * key is exempt or no secret is supplied. Otherwise it encrypts the value with a key derived from
 * the secret. Each module is created eagerly with Module(false) when the companion is first
 * initialized and filled by its matching ModuleConfigurator lambda.
 */
package app.startup

import android.text.TextUtils
import app.di.ModuleConfigurator
import org.koin.core.module.Module
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

abstract class ParamEncryptor {
    companion object {
        /** Puts [value] under [key], AES-encrypted with [secret] unless the path or the key is exempt. */
        fun putParam(params: HashMap<String, String?>, path: String, key: String, value: String?, secret: String?) {
            var encodedString: String?
            if (unencryptedPaths.any { path.contains(it, false) } || unencryptedKeys.contains(key)) {
                params[key] = value
                return
            }
            if (!secret.isNullOrEmpty()) {
                // An empty or null value, or a secret longer than 16 characters, is stored as an
                // empty string rather than left out.
                encodedString = if (TextUtils.isEmpty(value) || secret!!.length > 16) {
                    ""
                } else {
                    // The secret is left-padded with zeros to 16 characters and serves as key and IV
                    val fullKey = if (secret.length < 16) {
                        // Example: a 10-character secret gets 6 zeros in front. For ASCII secrets
                        // this yields the 16 bytes the AES-128 key and the CBC IV need.
                        val paddingLength = 16 - secret.length
                        val sb = StringBuffer()
                        for (i in 0 until paddingLength) {
                            sb.append("0")
                        }
                        sb.toString() + secret
                    } else {
                        secret
                    }
                    try {
                        val ivSpec = IvParameterSpec(fullKey.toByteArray(Charset.defaultCharset()))
                        val secretKeySpec = SecretKeySpec(fullKey.toByteArray(Charset.defaultCharset()), "AES")
                        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec)
                        val encrypted = cipher.doFinal(value!!.toByteArray(Charset.defaultCharset()))
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        val byteArrayInputStream = ByteArrayInputStream(encrypted)
                        var result: String? = null
                        try {
                            byteArrayOutputStream.write(android.util.Base64.encode(byteArrayInputStream.readBytes(), android.util.Base64.DEFAULT))
                            result = byteArrayOutputStream.toString("8859_1")
                        } catch (e: Exception) {
                            // This Error is not an Exception, so the outer catch does not handle
                            // it and it propagates out of putParam.
                            throw Error("CharacterEncoder.encode internal error")
                        }
                        if (result != null) {
                            // Base64.DEFAULT inserts line breaks, so all whitespace is stripped to
                            // keep the parameter on one line.
                            Pattern.compile("\\s*|\t|\r|\n").matcher(result).replaceAll("")
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        // Any cipher failure is printed and the key is stored with an empty
                        // string.
                        e.printStackTrace()
                        ""
                    }
                }
            } else {
                encodedString = value
            }
            params[key] = encodedString
        }

        val wechatModule: Module = Module(false).also { ModuleConfigurator.defineWechatModule.invoke(it) }

        val appScopeModule: Module = Module(false).also { ModuleConfigurator.defineAppScopeModule.invoke(it) }

        val viewModelModule: Module = Module(false).also { ModuleConfigurator.defineViewModelModule.invoke(it) }

        val unencryptedKeys: Set<String> = setOf("appClient", "channel", "version", "token", "projectId", "doublePointSecret")

        val unencryptedPaths: Set<String> = setOf("login/doRegisterByWechat", "login/doRegisterByMobile", "login/sendVerifyCode")

        val httpLoggerModule: Module = Module(false).also { ModuleConfigurator.defineHttpLoggerModule.invoke(it) }

        val interceptorModule: Module = Module(false).also { ModuleConfigurator.defineInterceptorModule.invoke(it) }

        val fileModule: Module = Module(false).also { ModuleConfigurator.defineFileModule.invoke(it) }

        val appSingletonModule: Module = Module(false).also { ModuleConfigurator.defineAppSingletonModule.invoke(it) }
    }
}
