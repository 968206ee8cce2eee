/*
 * Holds the VPN dialog's repository, settings, exception handler and form state. The state starts
 * with no server and empty credentials, and the click listener writes the credentials into it on
 * save.
 */
package app.ui3

import androidx.lifecycle.ViewModel
import app.repository.RemoteRepository
import app.settings.AppSettings
import com.welbera.dataprovider.models.VpnServer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow

class VpnConfigViewModel(
    val repository: RemoteRepository,
    val settings: AppSettings,
    val handler: CoroutineExceptionHandler,
) : ViewModel() {

    // Selected server, entered username and entered password.
    val state = MutableStateFlow(Triple<VpnServer?, String, String>(null, "", ""))
}
