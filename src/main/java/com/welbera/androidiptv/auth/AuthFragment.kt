package com.welbera.androidiptv.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.auth.AuthBaseFragment
import app.auth.AuthViewModel
import app.binding.viewBinding
import com.welbera.androidiptv.R

class AuthFragment : AuthBaseFragment() {
    private val binding by viewBinding(AuthBindingFactory)
    private val viewModel by viewModels<AuthViewModel>()
    val onSignIn : (Int) -> Unit = {

    }
    val onRetry : (Unit) -> Unit = {

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, not the
        // fragment.
        viewModel.preferences.observe(viewLifecycleOwner, ::onResult)
    }

    /**
     * Null preferences trigger a retry; a username with any non-whitespace character signs in with
     * 0, while a blank one signs in with 1.
     */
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
