package sports.ui

import androidx.lifecycle.Observer

internal class SportsIndexObserver(
    private val fragment: SportsFragment
) : Observer<Any?> {

    /**
     * Only Int values reach selectedIndex; null and any other type are ignored.
     */
    override fun onChanged(o: Any?) {
        (o as? Int)?.also { value ->
            fragment.sportsViewModel.selectedIndex.value = value
        }
    }
}
