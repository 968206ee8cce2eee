package app.episodes

import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.callbacks2.SwitchCallback
import app.grid.GridFragment

/** Observer shared by several fragments; [ordinal] selects the fragment-specific handling. */
class ObserverCallback(
    val context: BaseFragment,
    val ordinal: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (ordinal) {
            // Ordinal 0 needs an EpisodesFragment; any other ordinal casts to GridFragment and
            // throws ClassCastException on a mismatch.
            0 -> with(context as EpisodesFragment) {
                if (value is EpisodeArgs) {
                    detailsState.pendingArgs = value
                    // The list is emptied first, so old episodes are not shown while the new ones
                    // load.
                    detailsAdapter.submitList(ArrayList())
                    detailsState.actor.trySend(value)
                }
            }
            else -> with(context as GridFragment) {
                if (value is Int) {
                    // The results replaced below are no longer observed.
                    gridViewModel.results.removeObservers(viewLifecycleOwner)
                    gridViewModel.loadPage(value)
                    gridViewModel.results.observe(viewLifecycleOwner, GridFragment.ObserverWrapper(SwitchCallback(6, this)))
                }
            }
        }
    }
}
