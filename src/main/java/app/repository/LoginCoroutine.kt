/*
 * Signs in against host and maps the reply to a login result; only an Active user is saved to
 * settings.
 */
package app.repository

import app.core.LoginResult
import app.util.Logger
import com.welbera.api.login

/**
 * Overwrites the client's host and credentials first, so later calls through apiClient reuse them.
 */
suspend fun AuthRepository.xLogin(host: String, username: String, password: String): LoginResult {
    apiClient.baseUrl = host
    apiClient.username = username
    apiClient.password = password
    val response = apiClient.login()

    if (!response.isSuccessful) return LoginResult.Failed
    val data = response.data ?: return LoginResult.Failed
    // Needs auth to be exactly 1; a null user also fails here.
    if (data.user?.auth != 1) return LoginResult.Failed

    val serverUrl = data.server
    // This is saved before the status check, so Expired or Blocked accounts still store it.
    if (serverUrl != null) Logger.save(settings.store.entry("server"), serverUrl)

    val user = data.user ?: return LoginResult.Unknown

    // An unrecognised status gives Unknown.
    return when (user.status) {
        "Expired" -> LoginResult.Expired(user)
        "Blocked" -> LoginResult.Blocked(user)
        "Active" -> {
            Logger.save(settings.store.entry("user"), user)
            LoginResult.Active(user)
        }

        else -> LoginResult.Unknown
    }
}
