/*
 * Tells every listener of the monitor that the network was lost.
 */
package app.network

class DisconnectedNotifier(val monitor: NetworkMonitor) : () -> Unit {
    override fun invoke() {
        for (listener in monitor.listeners)
            listener.onDisconnected()
    }
}
