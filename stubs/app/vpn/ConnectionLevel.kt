// A stand-in for the outside VPN engine's connection levels (the ones the app names).
package app.vpn

enum class ConnectionLevel { LEVEL_CONNECTED, LEVEL_NOTCONNECTED, LEVEL_AUTH_FAILED }
