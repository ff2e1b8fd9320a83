package utils

import com.google.gson.Gson
import java.lang.reflect.Type

/** The app's Gson helper: [json] parsed as [type]. */
object JsonUtils {
    /**
     * A new Gson on each call; an empty [json] yields null, and malformed JSON throws.
     */
    fun fromJson(json: String, type: Type): Any? = Gson().fromJson(json, type)
}
