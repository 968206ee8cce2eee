package app.network

/**
 * Holds the listeners told when the network comes and goes.
 */
class NetworkMonitor {
    val listeners = mutableListOf<Listener>()

    interface Listener {
        fun onConnected()
        fun onDisconnected()
    }
}
