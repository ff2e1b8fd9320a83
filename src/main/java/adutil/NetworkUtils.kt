package adutil

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Tracks whether a network with internet access is up; App registers it for cellular and Wi-Fi.
 */
object NetworkUtils : ConnectivityManager.NetworkCallback() {
    /**
     * This starts false until the first onAvailable, so early readers may see false.
     */
    val networkOk = MutableStateFlow(false)

    override fun onAvailable(network: Network) {
        AdLogger.log("CJAdSdk.Network", "network available.")
        // A StateFlow does not emit again for a repeated true value.
        networkOk.value = true
    }

    override fun onLost(network: Network) {
        AdLogger.log("CJAdSdk.Network", "network lost.")
        networkOk.value = false
    }
}
