package util

import android.content.Context

/**
 * A manifest without meta-data, or without that key, gives null.
 */
object ChannelUtils {
    /** The app's channel name from the manifest meta-data UMENG_CHANNEL, or null. */
    @JvmStatic
    fun getChannelName(context: Context): String? = context.packageManager
        .getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA).metaData?.getString("UMENG_CHANNEL")
}
