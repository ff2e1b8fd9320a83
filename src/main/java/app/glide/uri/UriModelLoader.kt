/*
 * Glide model loader for Uris whose kind picks the behaviour: 0 fetches the full data, 1 serves
 * small thumbnails for Uris with no "video" path segment, and any other kind serves small
 * thumbnails for "video" Uris when FRAME_TIME is -1L. Glide calls handles to filter models, then
 * buildLoadData. A null LoadData means this loader declines the request, so other registered
 * loaders can take it.
 */
package app.glide.uri

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import decoder.FrameOptions
import thumbnail.ImageDecoder
import thumbnail.MediaThumbFetcher
import thumbnail.ThumbImageDecoder

class UriModelLoader(
  context: Context,
  val kind: Int
) : ModelLoader<Any, Any> {

  /**
   * Kinds 1 and 2 keep the application context rather than the context passed in; other kinds keep
   * the given context.
   */
  val context: Context =
    if (kind == 1 || kind == 2) {
      context.applicationContext
    } else {
      context
    }

  override fun handles(model: Any): Boolean {
    // The cast is unchecked, so a non-Uri model throws ClassCastException here instead of
    // returning false.
    return isLoadableUri(model as Uri)
  }

  override fun buildLoadData(
    model: Any,
    width: Int,
    height: Int,
    options: Options
  ): ModelLoader.LoadData<Any>? {
    return buildLoadData(
      uri = model as Uri,
      width = width,
      height = height,
      options = options
    )
  }

  fun buildLoadData(
    uri: Uri,
    width: Int,
    height: Int,
    options: Options
  ): ModelLoader.LoadData<Any>? {
    return when (kind) {
      0 -> {
        // The Uri alone is the cache key, so width, height and options never change the key.
        ModelLoader.LoadData(ObjectKey(uri), UriDataFetcher(context, uri))
      }

      1 -> {
        // Thumbnails are only used for explicitly sized targets up to 512x384.
        if (width != Target.SIZE_ORIGINAL && height != Target.SIZE_ORIGINAL &&
          width <= 512 && height <= 384
        ) {
          ModelLoader.LoadData(ObjectKey(uri), MediaThumbFetcher.build(
            context,
            uri,
            ThumbImageDecoder(context.contentResolver)
          )
          )
        } else {
          null
        }
      }

      else -> {
        // Target.SIZE_ORIGINAL is Int.MIN_VALUE, which would pass the <= 512 test by itself, so it
        // is excluded first; e.g. 256x256 gets a thumbnail, while 600x300 or an original-size
        // target gets null.
        if (width != Target.SIZE_ORIGINAL && height != Target.SIZE_ORIGINAL &&
          width <= 512 && height <= 384
        ) {
          val frameTime = options.get(FrameOptions.FRAME_TIME)
          // Only a FRAME_TIME of -1L is served here; any other frame time returns null, leaving
          // that request to other loaders.
          if (frameTime == -1L) {
            ModelLoader.LoadData(ObjectKey(uri), MediaThumbFetcher.build(
              context,
              uri,
              ImageDecoder(context.contentResolver)
            )
            )
          } else {
            null
          }
        } else {
          null
        }
      }
    }
  }

  fun isLoadableUri(uri: Uri): Boolean {
    return when (kind) {
      0 -> kotlin.jvm.internal.l_2.z(uri)
      // Kind 1 takes accepted Uris with no "video" path segment and the else branch only those
      // with one, so the two thumbnail kinds split the same Uris; kind 0 takes every Uri the
      // shared check accepts.
      1 -> kotlin.jvm.internal.l_2.z(uri) && !uri.pathSegments.contains("video")
      else -> kotlin.jvm.internal.l_2.z(uri) && uri.pathSegments.contains("video")
    }
  }

}
