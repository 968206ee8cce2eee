// A stand-in for the outside VPN engine's state reports: the states the app names, as they happen.
package vpn

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object VpnStateManager {
    enum class State { START, CONNECTED, DEFAULT, DNS_REPLIED, NO_DNS_REPLY, NO_NETWORK, PORTAL_URL, NEW_DNS, UNAUTHORIZED }

    val states = MutableSharedFlow<State>(extraBufferCapacity = 8, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
