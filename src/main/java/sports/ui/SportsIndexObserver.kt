/*
 * Writes Int navigation values into selectedIndex on the sports view model and ignores null and
 * any other type.
 */
package sports.ui

import androidx.lifecycle.Observer

internal class SportsIndexObserver(
    private val fragment: SportsFragment
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        (value as? Int)?.also { index ->
            fragment.sportsViewModel.selectedIndex.value = index
        }
    }
}
