/*
 * The StateFlow is built lazily on the first read of connected, seeded from the current active
 * network and then kept current by a default-network callback.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the device has a network; follows the system's default network from first use. */
object NetworkState {
    val connected: StateFlow<Boolean> by lazy {
        val manager = util.AppContext.get().getSystemService(ConnectivityManager::class.java)
        val state = MutableStateFlow(manager.activeNetwork != null)
        // The callback is never unregistered here, so it lasts as long as the process.
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { state.value = true }
            override fun onLost(network: Network) { state.value = false }
        })
        state
    }
}
