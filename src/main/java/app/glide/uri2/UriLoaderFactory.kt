/*
 * Model loader for Uri models. handles accepts a Uri only on Android 10 (Q) or later and when
 * l_2.z returns true. buildLoadData pairs a UriKey cache key with a UriFetcher that gets both
 * inner loaders, the size, the options and the data class.
 */
package app.glide.uri2

import android.content.Context
import android.net.Uri
import android.os.Build
import app.glide.load.Options
import app.glide.profile.drawable.UriKey
import app.glide.uri.LoadData
import app.glide.uri.ModelLoader
import kotlin.jvm.internal.l_2

class UriLoaderFactory(
    context: Context,
    val primaryLoader: ModelLoader,
    val secondaryLoader: ModelLoader,
    val dataClass: Class<*>
) : ModelLoader {
    val context: Context = context.applicationContext

    override fun handles(model: Any): Boolean {
        // The model is cast, so a non-Uri argument throws ClassCastException.
        val uri = model as Uri
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && l_2.z(uri)
    }

    override fun buildLoadData(
        model: Any,
        width: Int, height: Int,
        options: Options
    ): LoadData {
        val uri = model as Uri
        val key = UriKey(uri)
        val factory = UriFetcher(
            context, primaryLoader, secondaryLoader, uri, width, height, options,
            dataClass
        )
        return LoadData(key, factory)
    }
}
