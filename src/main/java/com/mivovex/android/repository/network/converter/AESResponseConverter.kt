/*
 * Turns a response body into T with Gson, first passing it through DensityUtils.decrypt when an
 * AES key is set. In both paths, use closes the body.
 */
package com.mivovex.android.repository.network.converter

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import density.DensityUtils
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.IOException
import java.io.Reader
import java.io.StringReader

class AESResponseConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>,
    private val aesKey: String?
) : Converter<ResponseBody, T> {

    /**
     * Rejects trailing content: after the adapter reads one value, any token other than
     * END_DOCUMENT throws JsonIOException.
     */
    @Throws(IOException::class)
    private fun gsonConvert(reader: Reader): T? {
        val jsonReader: JsonReader = gson.newJsonReader(reader)
        val result: T = adapter.read(jsonReader)
        if (jsonReader.peek() !== JsonToken.END_DOCUMENT) {
            throw JsonIOException("JSON document was not fully consumed.")
        }
        return result
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        return value.use {
            if (aesKey.isNullOrEmpty()){
                return gsonConvert(it.charStream())
            }

            val body = it.string()
            val decrypt = DensityUtils.decrypt(body, aesKey)
            // If decryption yields null or an empty string, the raw body is parsed instead, so an
            // unencrypted reply still parses when a key is configured.
            return gsonConvert(StringReader(if (decrypt.isNullOrEmpty()) body else decrypt))
        }
    }
}
