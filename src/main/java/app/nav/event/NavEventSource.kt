package app.nav.event

import androidx.lifecycle.LiveData
import com.welbera.dataprovider.models.Menu

/**
 * What a page list shows: its pages and the page selected.
 */
interface NavEventSource {
    val pages: LiveData<List<Menu>>
    val selectedPage: LiveData<Int>
}
