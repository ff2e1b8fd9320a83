package appexit

/** What the ad SDK's launcher calls when the user declines the privacy policy. */
interface AppExit {
    /**
     * This method returns nothing, so the launcher gets no answer about how the exit went.
     */
    fun exitApp()
}
