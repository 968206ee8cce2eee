// A stand-in for the outside VPN engine: it keeps whether a tunnel is asked for and reports the
// states through VpnStateManager; it opens no tunnel.
package vpn

object VpnRuntime {
    val client = Client()
    val engine = Engine()

    class Client {
        var isRunning = false
            private set
        private var paused = false

        fun start(config: String?, username: String?, password: String?) {
            isRunning = true
            paused = false
            VpnStateManager.states.tryEmit(VpnStateManager.State.START)
        }

        fun pause() {
            if (!isRunning || paused) return
            paused = true
            VpnStateManager.states.tryEmit(VpnStateManager.State.DEFAULT)
        }

        fun resume() {
            if (!isRunning || !paused) return
            paused = false
            VpnStateManager.states.tryEmit(VpnStateManager.State.START)
        }

        fun stopAll() {
            if (!isRunning) return
            isRunning = false
            paused = false
            VpnStateManager.states.tryEmit(VpnStateManager.State.DEFAULT)
        }
    }

    class Engine {
        fun destroy() {}
    }
}
