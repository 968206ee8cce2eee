package app.repository

import app.settings.AppSettings
import client.ApiClient
import com.welbera.api.AppApi
import com.welbera.dataprovider.models.AccessToken
import com.welbera.dataprovider.models.PlayerItem
import login.LoginResult

/**
 * Holds settings and two API clients; extension functions supply the operations.
 */
class AuthRepository(
    val settings: AppSettings,
    val apiClient: ApiClient,
    val api: AppApi
) {
    /**
     * Signs in with the app server (by password, or by the account's login code), then with the
     * panel the server names; the server's token is kept for the account calls.
     */
    suspend fun login(username: String, password: String, code: String): LoginResult {
        val reply = api.userLogin(username, password, code.ifBlank { null })
        if (!reply.success) {
            return when {
                reply.message == null -> LoginResult.ServerUnreachable
                code.isNotBlank() -> LoginResult.InvalidDnsCode
                else -> LoginResult.InvalidLogin
            }
        }
        val account = reply.data as Map<*, *>
        settings.store.entry("token").set(AccessToken().apply { accessToken = account["token"] as String? })
        // The players that "Open With" lists in the guide, the films, the series and the settings.
        api.players().typed<List<PlayerItem>>().data?.let { settings.store.entry("players").set(it) }
        return xLogin(account["url"] as String, username, password).toLoginResult()
    }

    /** Signs in again with the stored account; without one, the login is invalid. */
    suspend fun authorize(): LoginResult {
        val user = settings.user ?: return LoginResult.InvalidLogin
        val host = settings.baseUrl() ?: return LoginResult.InvalidLogin
        return xLogin(host, user.username, user.password).toLoginResult()
    }

    private fun app.core.LoginResult.toLoginResult() = when (this) {
        is app.core.LoginResult.Active -> LoginResult.Authenticated
        is app.core.LoginResult.Expired -> LoginResult.AccountExpired
        is app.core.LoginResult.Blocked -> LoginResult.RestrictedAccess
        app.core.LoginResult.Failed -> LoginResult.InvalidLogin
        app.core.LoginResult.Unknown -> LoginResult.Unreachable
    }
}
