/*
 * Treats an Int navigation value as a category id and reloads the fragment's movies with the
 * current sort order; ignores any other value.
 */
package app.movies

import androidx.lifecycle.Observer

class CategorySelectListener(private val fragment: MoviesFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (value) {
            is Int -> {
                fragment.updateMovies(value, fragment.viewModel.sortOrderLiveData.value)
            }
        }
    }
}
