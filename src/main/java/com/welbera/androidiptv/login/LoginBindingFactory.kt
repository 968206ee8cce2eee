/*
 * Adapts FragmentLoginBinding.bind to the view-to-binding function type that viewBinding takes.
 */
package com.welbera.androidiptv.login

import android.view.View
import com.welbera.androidiptv.databinding.FragmentLoginBinding

object LoginBindingFactory : (View) -> FragmentLoginBinding {
    override fun invoke(view: View): FragmentLoginBinding {
        return FragmentLoginBinding.bind(view)
    }
}
