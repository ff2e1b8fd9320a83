/*
 * Serializes a request value to JSON with the shared Gson instance and wraps the bytes as an
 * application/json UTF-8 body. No key is used on this side, so the body goes out as plain JSON.
 */
package com.mivovex.android.repository.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.Writer
import kotlin.text.Charsets.UTF_8

class AESRequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) :
    Converter<T, RequestBody> {

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody? {
        val buffer = Buffer()
        val writer: Writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter: JsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the JsonWriter flushes the OutputStreamWriter into the Buffer; reading the
        // buffer before this would drop characters still held in the writer.
        jsonWriter.close()
        return buffer.readByteString().toRequestBody(mediaType)
    }

    companion object {
        private val mediaType: MediaType = "application/json; charset=UTF-8".toMediaType()
    }
}
