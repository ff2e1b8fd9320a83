package app.startup

/**
 * The app's channel as the ad and analytics SDKs report it.
 */
interface AnalyticsRepository {
    /**
     * ChannelInfo never returns a blank value here, because an unset channel reads as "001".
     */
    fun channelCode(): String
}
