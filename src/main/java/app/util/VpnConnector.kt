package app.util

import app.settings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import vpn.VpnRuntime
import vpn.VpnStateManager

/**
 * The app's VPN: connects through the VPN engine to the server chosen in the settings, and reports
 * the engine's states.
 */
class VpnConnector(val appSettings: AppSettings) {
    /** The engine's states as they change. */
    val state: Flow<VpnStateManager.State> get() = VpnStateManager.states

    /** Connects to the chosen server, or disconnects when connected. No saved server: nothing to connect to. */
    suspend fun toggle() = withContext(Dispatchers.IO) {
        if (VpnRuntime.client.isRunning) {
            VpnRuntime.client.stopAll()
        } else {
            appSettings.serverConfig()?.let { VpnRuntime.client.start(it.server?.config, it.username, it.password) }
        }
    }

    /** Holds the connection, so that [resume] opens it anew. */
    fun pause() = VpnRuntime.client.pause()

    fun resume() = VpnRuntime.client.resume()
}
