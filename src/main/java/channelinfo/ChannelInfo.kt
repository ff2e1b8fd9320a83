/*
 * Reports the app's channel from its packaged channel name and, separately, a code chosen by the
 * device maker.
 */
package channelinfo

import android.content.Context
import android.os.Build
import app.startup.AnalyticsRepository
import channel.ChannelProvider

/** The app's distribution channel ("001" when none is set) and the phone maker's channel code. */
class ChannelInfo(private val context: Context) : ChannelProvider, AnalyticsRepository {
    fun getChannel(): String = util.ChannelUtils.getChannelName(context).takeUnless { it.isNullOrBlank() } ?: "001"

    fun getRealChannel(): String = when {
        // Prefixes are matched ignoring case, so HUAWEI and Xiaomi both match; any other maker
        // gives 000.
        Build.MANUFACTURER.startsWith("huawei", ignoreCase = true) -> "004"
        Build.MANUFACTURER.startsWith("vivo", ignoreCase = true) -> "002"
        Build.MANUFACTURER.startsWith("oppo", ignoreCase = true) -> "001"
        Build.MANUFACTURER.startsWith("xiaomi", ignoreCase = true) -> "003"
        else -> "000"
    }

    /**
     * Reports the packaged channel, not the maker code.
     */
    override fun channelCode(): String = getChannel()
}
