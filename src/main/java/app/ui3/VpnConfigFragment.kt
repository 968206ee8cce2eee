package app.ui3

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BaseDialogFragment
import app.repository.typed
import com.welbera.androidiptv.databinding.VpnConfigBinding
import com.welbera.dataprovider.models.VpnServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The VPN settings dialog: a server from the app server's list and the sign-in for it. */
class VpnConfigFragment : BaseDialogFragment() {
    val viewModel: VpnConfigViewModel by viewModels()

    /** The form: Select Server lists the servers (ActionClickListener 0), Save checks and stores the config (ConfigClickListener 0). */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = VpnConfigBinding.inflate(inflater, container, false)
        binding.server.setOnClickListener(ActionClickListener(this, 0, binding))
        binding.save.setOnClickListener(ConfigClickListener(binding, 0, this))
        return binding.root
    }

    /** Lists the app server's VPN servers; the one picked becomes the selected server of the state. */
    suspend fun loadServers(binding: VpnConfigBinding) {
        val servers = withContext(Dispatchers.IO + viewModel.handler) {
            viewModel.repository.appApi.vpns().typed<List<VpnServer>>().data.orEmpty()
        }
        AlertDialog.Builder(binding.root.context)
            .setItems(servers.map { it.name }.toTypedArray()) { _, which ->
                viewModel.state.value = viewModel.state.value.copy(first = servers[which])
                binding.server.text = servers[which].name
            }
            .show()
    }
}
