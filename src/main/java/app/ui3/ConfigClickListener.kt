/*
 * Handles four clicks, chosen by the integer code: saving the VPN configuration, picking a file,
 * picking a menu entry, and submitting the login form. Receiver and argument swap roles between
 * branches. In branch 0 and the login branch the binding is the receiver and the fragment is the
 * argument. Both form branches check fields in a fixed order and report only the first failure.
 */
package app.ui3

import android.view.View
import android.widget.Toast
import com.welbera.androidiptv.databinding.FragmentLoginBinding
import com.welbera.androidiptv.databinding.VpnConfigBinding
import app.files.FileListAdapter
import app.dialogs.MenuFragment
import com.welbera.dataprovider.models.Menu
import app.models.VpnConfig
import com.welbera.androidiptv.login.LoginFragment
import java.io.File

// One click listener shared by several screens; action picks the handler.
class ConfigClickListener(val receiver: Any?, val action: Int, val argument: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val binding = receiver as VpnConfigBinding
                val fragment = argument as VpnConfigFragment
                val username = binding.username.text.toString()
                val password = binding.password.text.toString()
                // The checks run in the order server, username, password. With no server chosen
                // and both fields blank, only the server toast appears.
                if (fragment.viewModel.state.value.first == null) {
                    Toast.makeText(fragment.requireContext(), "Please select a server", Toast.LENGTH_SHORT).show()
                } else if (username.isBlank()) {
                    Toast.makeText(fragment.requireContext(), "Please enter username", Toast.LENGTH_SHORT).show()
                } else if (password.isBlank()) {
                    Toast.makeText(fragment.requireContext(), "Please enter password", Toast.LENGTH_SHORT).show()
                } else {
                    val viewModel = fragment.viewModel
                    val state = viewModel.state
                    // The state flow is updated before saving, so observers of the view model see
                    // the entered credentials.
                    state.value = state.value.copy(second = username, third = password)
                    // This cannot be null, because the first check already found a server and copy
                    // keeps the first value.
                    val server = state.value.first!!
                    val config = VpnConfig(server, username, password)
                    // The config is saved under the vpn_server key before the dialog closes.
                    viewModel.settings.store.entry("vpn_server").set(config)
                    Toast.makeText(fragment.requireContext(), "Configuration Saved", Toast.LENGTH_SHORT).show()
                    fragment.dismiss()
                }
            }
            1 -> {
                val adapter = receiver as FileListAdapter
                val file = argument as File
                adapter.onItemClick?.invoke(file)
            }
            2 -> {
                val adapter = receiver as MenuFragment.Adapter
                val viewHolder = argument as MenuFragment.Adapter.ViewHolder
                val onItemClick = adapter.onItemClick
                if (onItemClick != null) {
                    // The item is looked up only when a listener exists, using the holder's
                    // position at click time.
                    val menuData: Menu = adapter.getItem(viewHolder.bindingAdapterPosition)
                    onItemClick.invoke(menuData)
                }
            }
            else -> {
                val binding = receiver as FragmentLoginBinding
                val fragment = argument as LoginFragment
                val usernameInput = binding.usernameEt
                val username = usernameInput.text.toString()
                val passwordInput = binding.passwordEt
                val password = passwordInput.text.toString()
                val loginCodeInput = binding.codeEt
                val loginCode = loginCodeInput.text.toString()
                // Each click sets only one field error. If both username and code are blank, only
                // the username field is marked.
                if (username.isBlank()) {
                    usernameInput.error = "Enter username"
                } else if (password.isBlank()) {
                    passwordInput.error = "Enter Password"
                } else if (loginCode.isBlank()) {
                    loginCodeInput.error = "Enter Login Code"
                } else {
                    // This runs only when all three fields are non-blank, and the values are
                    // passed exactly as typed, without trimming.
                    fragment.login(username, password, loginCode)
                }
            }
        }
    }
}
