/*
 * Checks the active network each time a broadcast arrives and runs exactly one of two callbacks:
 * the connected one when a usable network is found, the disconnected one otherwise.
 */
package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkChangeReceiver(val onConnected: () -> Unit, val onDisconnected: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 24 on, the capabilities of the active network decide; older releases fall back
        // to the NetworkInfo connected flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val network = connMgr.activeNetwork
            val capabilities = connMgr.getNetworkCapabilities(network)
            if (capabilities != null) {
                // Only Wi-Fi, cellular or Ethernet counts as connected; a network with none of
                // these transports falls through to the disconnected callback.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                ) {
                    onConnected.invoke()
                    return
                }
            }
        } else {
            val networkInfo = connMgr.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                onConnected.invoke()
                return
            }
        }
        // Reached with no active network, no capabilities or no listed transport; the early
        // returns keep both callbacks from firing.
        onDisconnected.invoke()
    }
}
