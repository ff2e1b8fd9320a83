/*
 * Gives Retrofit one Gson-based converter pair. Request bodies are serialized by
 * AESRequestBodyConverter, and response bodies go through AESResponseConverter, which receives
 * responseKey for decryption.
 */
package com.mivovex.android.repository.network.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.TypeAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.lang.reflect.Type

class AESConverterFactory(private val gson: Gson, private val responseKey: String?) :
    Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // The unchecked cast lets one TypeAdapter<Any> serve whatever type Retrofit asks about,
        // and since neither method returns null, this factory handles every body type.
        val adapter: TypeAdapter<Any> = gson.getAdapter<Any>(TypeToken.get(type) as TypeToken<Any>)
        return AESRequestBodyConverter(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val adapter: TypeAdapter<Any> = gson.getAdapter<Any>(TypeToken.get(type) as TypeToken<Any>)
        return AESResponseConverter(gson, adapter, responseKey)
    }
}
