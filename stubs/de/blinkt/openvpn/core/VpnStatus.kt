// A stand-in for the outside VPN engine's status holder: the last connection level it reported.
package de.blinkt.openvpn.core

import app.vpn.ConnectionLevel

object VpnStatus {
    @JvmStatic
    var lastLevel: ConnectionLevel = ConnectionLevel.LEVEL_NOTCONNECTED

    /** Hears the engine's connection state. */
    interface StateListener

    private val stateListeners = mutableListOf<StateListener>()

    @JvmStatic
    fun removeStateListener(listener: StateListener) {
        stateListeners.remove(listener)
    }
}
