package device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.File

/** Device risk checks for the ad device report. */
object DeviceChecks {
    /** True when an su binary is on one of the usual paths. */
    fun isRooted(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su")
            .any { File(it).exists() }

    /**
     * A missing setting counts as off.
     */
    fun isAdbEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1

    fun hasSimCard(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        // Only a ready SIM counts; an absent, locked or PIN-required card gives false.
        return telephony.simState == TelephonyManager.SIM_STATE_READY
    }

    fun hasVpn(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // No active network, or no capabilities for it, counts as no VPN.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    /** True when the active network or the system has an HTTP proxy set. */
    fun hasProxy(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A legacy default proxy host returns true at once; otherwise the active network's proxy
        // or the http.proxyHost property decides below.
        val proxy = manager?.defaultProxy ?: android.net.Proxy.getDefaultHost()?.let { return true }
        return !proxy?.host.isNullOrEmpty() || !System.getProperty("http.proxyHost").isNullOrEmpty()
    }
}
