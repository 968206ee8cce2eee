/*
 * Tells every listener of the monitor that the network is connected.
 */
package app.network

class ConnectedNotifier(val monitor: NetworkMonitor) : () -> Unit {
    override fun invoke() {
        for (listener in monitor.listeners)
            listener.onConnected()
    }
}
