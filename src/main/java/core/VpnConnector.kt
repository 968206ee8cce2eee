package core

/** Connects the VPN the settings name. */
typealias VpnConnector = app.util.VpnConnector
