/*
 * Routes the start-up auth screen once stored preferences arrive. onViewCreated observes them, and
 * onResult sends a null value to a new authorization attempt, a non-blank username to signing in
 * again, and anything else to the login screen.
 */
package com.welbera.androidiptv.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.auth.AuthViewModel
import app.binding.viewBinding
import androidx.navigation.fragment.findNavController
import app.callbacks2.SwitchCallback
import app.ui.EventHandler
import ui.SplashViewModel
import com.welbera.androidiptv.R

class AuthFragment : BaseFragment() {
    /**
     * AuthBindingFactory throws if hideIcon, image or progress is missing from the inflated
     * layout.
     */
    internal val binding by viewBinding(AuthBindingFactory)
    internal val viewModel by viewModels<AuthViewModel>()
    private val configViewModel by viewModels<SplashViewModel>()
    /**
     * Only the value 0 takes the sign-in branch; 1, null or any other value opens the login form.
     */
    val onSignIn : (Any?) -> Unit = {
        // 0: a stored account is signed in again, unless the config tells of maintenance (SwitchCallback 2); otherwise the login form opens.
        if (it == 0) configViewModel.repository.userConfig.observe(viewLifecycleOwner) { config -> SwitchCallback(2, this)(config) }
        else findNavController().navigate(R.id.action_authFragment_to_loginFragment)
    }
    /**
     * The argument is ignored; each call starts a fresh authorize() and observes it for the view's
     * lifetime.
     */
    val onRetry : (Any?) -> Unit = {
        viewModel.authorize().observe(viewLifecycleOwner) { result -> EventHandler(4, this)(result) }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so onResult runs again on each new preferences value while
        // the view exists.
        viewModel.preferences.observe(viewLifecycleOwner, ::onResult)
    }

    fun onResult(preferences: Preferences?) {
        if (preferences == null) {
            onRetry(Unit)
        } else if(preferences.username.isNotBlank()) {
            onSignIn(0)
        } else {
            onSignIn(1)
        }
    }
}
