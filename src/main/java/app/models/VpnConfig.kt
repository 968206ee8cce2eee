package app.models

import com.welbera.dataprovider.models.VpnServer

/** The VPN server chosen in the settings and the sign-in for it. */
class VpnConfig(val server: VpnServer?, val username: String?, val password: String?) {
    /** The server's address: the host of the first "remote" line of its OpenVPN configuration. */
    val host: String?
        get() = server?.config?.lineSequence()
            ?.map { it.trim().split(Regex("\\s+")) }
            ?.firstOrNull { it[0] == "remote" }
            ?.getOrNull(1)
}
