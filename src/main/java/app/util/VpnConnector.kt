package app.util

import app.settings.AppSettings
import app.vpn.ConnectionLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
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

    /** The same states as connection levels: connected or not. */
    val connectionLevel: Flow<ConnectionLevel>
        get() = state.map { if (it == VpnStateManager.State.CONNECTED) ConnectionLevel.LEVEL_CONNECTED else ConnectionLevel.LEVEL_NOTCONNECTED }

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
