package app.core

import com.welbera.dataprovider.models.User

/**
 * The outcome of signing in to the IPTV panel.
 */
sealed class LoginResult {
    object Failed : LoginResult()
    object Unknown : LoginResult()
    class Expired(val user: User) : LoginResult()
    class Blocked(val user: User) : LoginResult()
    class Active(val user: User) : LoginResult()
}
