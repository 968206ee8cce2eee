package app.nav.event

import androidx.lifecycle.MutableLiveData

/**
 * What a navigation list keeps: the selected position (-1: none), whether the list still takes
 * focus once (null counts as true), and the items it shows.
 */
open class NavigationState {
    var position: Int = -1
    var needsFocus: Boolean? = null
    val items = MutableLiveData<List<*>>()
}
