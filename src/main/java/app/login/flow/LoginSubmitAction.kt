/*
 * Adapts a three-string callback to the fragment's login call, passing the arguments through
 * unchanged and in order.
 */
package app.login.flow

import com.welbera.androidiptv.login.LoginFragment

class LoginSubmitAction(
    private val fragment: LoginFragment,
) : Function3<String, String, String, Unit> {
    override fun invoke(p1: String, p2: String, p3: String) {
        fragment.login(p1, p2, p3)
    }
}
