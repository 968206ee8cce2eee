/*
 * Opens the movie search dialog when the shared toast data emits 0 and marks the fragment's search
 * as active; the dialog's pick is passed to onSearchResultSelected.
 */
package app.movies

import androidx.lifecycle.Observer
import app.dialogs.SearchItemDialog

class SearchButtonListener(private val moviesFragment: MoviesFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        //value is Int
        when (value) {
            0 -> {
                moviesFragment.searchActive = true
                val fragmentManager = moviesFragment.childFragmentManager
                SearchItemDialog("Search Movies", "movie", moviesFragment::onSearchResultSelected).show(
                    fragmentManager, "SearchItemDialog"
                )
            }
        }
    }
}
