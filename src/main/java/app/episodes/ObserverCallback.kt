package app.episodes

import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.callbacks2.SwitchCallback
import app.grid.GridFragment

/** Observer shared by several fragments; [kind] selects the fragment-specific handling. */
class ObserverCallback(
    val fragment: BaseFragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // Kind 0 needs an EpisodesFragment; any other kind casts to GridFragment and
            // throws ClassCastException on a mismatch.
            0 -> with(fragment as EpisodesFragment) {
                if (value is EpisodeArgs) {
                    detailsState.pendingArgs = value
                    // The list is emptied first, so old episodes are not shown while the new ones
                    // load.
                    episodesAdapter.submitList(ArrayList())
                    detailsState.actor.trySend(value)
                }
            }
            else -> with(fragment as GridFragment) {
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
