package app.ui3

import android.app.AlertDialog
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

    /** Lists the app server's VPN servers; the one picked becomes the selected server of the state. */
    suspend fun loadServers(binding: VpnConfigBinding) {
        val servers = withContext(Dispatchers.IO + viewModel.handler) {
            viewModel.repository.appApi.vpns().typed<List<VpnServer>>().data.orEmpty()
        }
        AlertDialog.Builder(binding.root.context)
            .setItems(servers.map { it.name }.toTypedArray()) { _, which ->
                viewModel.state.value = viewModel.state.value.copy(first = servers[which])
            }
            .show()
    }
}
