package login

/**
 * The outcome of signing in, as the sign-in screens tell it to the user.
 */
sealed class LoginResult {
    object Authenticated : LoginResult()
    object Pending : LoginResult()
    object InvalidLogin : LoginResult()
    object InvalidDnsCode : LoginResult()
    object AccountExpired : LoginResult()
    object ServerUnreachable : LoginResult()
    object RestrictedAccess : LoginResult()
    object Unreachable : LoginResult()
}
