package app.nav.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welbera.dataprovider.models.Menu

/**
 * The state of a navigation list screen.
 */
open class NavigationViewModel : ViewModel() {
    /** The items listed. */
    val items = MutableLiveData<List<Menu>>()
}
