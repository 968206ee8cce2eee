// A stand-in for the outside VPN engine: it keeps whether a tunnel is asked for and reports the
// states through VpnStateManager (and the level through VpnStatus) as a tunnel that comes up would;
// it opens no tunnel.
package vpn

import app.vpn.ConnectionLevel
import de.blinkt.openvpn.core.VpnStatus

object VpnRuntime {
    val client = Client()
    val engine = Engine()

    /** Reports [state], with the connection level it stands for. */
    private fun report(state: VpnStateManager.State) {
        VpnStatus.lastLevel = if (state == VpnStateManager.State.CONNECTED) ConnectionLevel.LEVEL_CONNECTED else ConnectionLevel.LEVEL_NOTCONNECTED
        VpnStateManager.states.tryEmit(state)
    }

    class Client {
        var isRunning = false
            private set
        private var paused = false

        fun start(config: String?, username: String?, password: String?) {
            isRunning = true
            paused = false
            report(VpnStateManager.State.START)
            report(VpnStateManager.State.CONNECTED)
        }

        fun pause() {
            if (!isRunning || paused) return
            paused = true
            report(VpnStateManager.State.DEFAULT)
        }

        fun resume() {
            if (!isRunning || !paused) return
            paused = false
            report(VpnStateManager.State.START)
            report(VpnStateManager.State.CONNECTED)
        }

        fun stopAll() {
            if (!isRunning) return
            isRunning = false
            paused = false
            report(VpnStateManager.State.DEFAULT)
        }
    }

    class Engine {
        fun destroy() {}
    }
}
