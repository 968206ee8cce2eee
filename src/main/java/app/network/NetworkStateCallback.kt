/*
 * Forwards network availability and loss to the monitor's listeners, posting each notification to
 * the main looper so listeners run on the main thread.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

class NetworkStateCallback(val monitor: NetworkMonitor) : ConnectivityManager.NetworkCallback() {

    val mainHandler = Handler(Looper.getMainLooper())

    override fun onAvailable(network: Network) {
        mainHandler.post(ConnectedNotifier(monitor))
    }

    override fun onLost(network: Network) {
        // Task kind 0 calls onDisconnected on every listener.
        mainHandler.post(NetworkTaskRunnable(0, monitor))
    }
}
