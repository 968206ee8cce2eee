/*
 * Runs the login form. onViewCreated clears the three fields and wires the submit button, which
 * validates, trims and passes the values to login. login observes the view model's result and
 * hands it, with the entered values, to LoginResultOrMenuAction. Each signedIn update sends focus
 * back to the username field.
 */
package com.welbera.androidiptv.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.viewBinding
import app.base.BaseFragment
import app.login.flow.LoginResultOrMenuAction
import app.login.flow.LoginSubmitAction
import app.login.flow.LoginViewModel
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentLoginBinding

class LoginFragment : BaseFragment() {
    val binding by viewBinding(LoginBindingFactory)
    private val viewModel by viewModels<LoginViewModel>()
    /**
     * The Boolean is ignored, null included; every call only refocuses the username field.
     */
    val onRetry : (Boolean?) -> Unit = {
        // Back to the form: the username field takes the focus.
        binding.usernameEt.requestFocus()
    }
    val submitAction = LoginSubmitAction(this)

    fun login(username : String, password : String, code : String) {
        // Each call adds a new observation scoped to the view lifecycle, with the action given the
        // same values the request used.
        viewModel.login(username, password, code).observe(viewLifecycleOwner) { LoginResultOrMenuAction(this, username, password, code, 0)(it) }
    }

    /** Sends the same values again (the error dialog's retry). */
    fun onTap(username : String, password : String, code : String) = login(username, password, code)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.signedIn.observe(viewLifecycleOwner) { onRetry(it) }

        binding.run {
            // The fields start empty each time the view is created.
            codeEt.setText("")
            usernameEt.setText("")
            passwordEt.setText("")

            submitBtn.setOnClickListener {
              // && stops early, so the password check runs only when the username check returns
              // true; the code field is never checked.
              if (usernameEt.ensureNotBlank(pageLayout, R.string.invalid_username ) && passwordEt.ensureNotBlank(pageLayout, R.string.invalid_password)) {
                  // Trimming turns " bob " into "bob" before it is sent.
                  login(usernameEt.text?.trim().toString(), passwordEt.text?.trim().toString(), codeEt.text?.trim().toString())
              }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; LoginBindingFactory later binds this same root for the
        // binding property.
        return FragmentLoginBinding.inflate(inflater).root
    }
}
