/*
 * Implements a one-argument observer whose branch is chosen by an integer selector, with the
 * target and extra argument cast to the types that branch expects. Branch 0 toggles the main
 * screen's progress panel from loading events and toasts the final message. Branch 1 hands new
 * search results to the search adapter together with a diff callback. The last branch adds a
 * menu-picked app to the multiscreen.
 */
package app.playlist

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.welbera.androidiptv.databinding.NavigationBinding
import com.welbera.androidiptv.databinding.FragmentSearchBinding
import app.dialogs.MenuFragment
import app.search.SearchDiffCallback
import app.search.SearchFragment
import com.welbera.androidiptv.multiscreen.MultiscreenFragment
import com.welbera.dataprovider.models.Menu
import kotlinx.coroutines.launch

/**
 * Observers shared by several fragments; [kind] 0 shows loading progress, 1 updates the
 * search results, anything else adds the picked app to the multiscreen.
 */
class ObserverCallback<T1, R>(
    val target: Any?,
    val kind: Int,
    val arg: Any?
) : (T1) -> R {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: T1): R {
        return when (kind) {
            0 -> {
                val state = value as ProgressEvent?
                val binding = target as NavigationBinding
                val fragment = arg as MainFragment
                // A null event leaves the progress panel untouched.
                if (state == null) return Unit as R
                with(binding.progressLayout) {
                    // A showing event updates the text and reveals the panel. A closing one hides
                    // the panel and toasts its message, such as the sync result from
                    // MainViewModel.
                    if (state.show) {
                        binding.txtProgress.text = state.message
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                        Toast.makeText(fragment.requireContext(), state.message, Toast.LENGTH_LONG).show()
                    }
                }
                return Unit as R
            }
            1 -> {
                val results = value as List<Nothing>
                val fragment = target as SearchFragment
                val binding = arg as FragmentSearchBinding
                // Whether the list was empty is read before submitList replaces it, and that flag
                // is passed to the diff callback.
                val empty = fragment.adapter.currentList.isEmpty()
                val adapter = fragment.adapter
                val differCallback = SearchDiffCallback(
                    empty,
                    results,
                    binding,
                    fragment
                )
                adapter.submitList(results, differCallback)
                return Unit as R
            }
            else -> {
                val menu = value as Menu
                val fragment = target as MenuFragment
                val multiscreenFragment = arg as MultiscreenFragment
                // The menu is dismissed before the app is added, and the add runs in the
                // multiscreen view model's scope.
                fragment.dismiss()
                val appId = menu.id
                val viewModel = multiscreenFragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.addApp(appId)
                }
                return Unit as R
            }
        }
    }
}
