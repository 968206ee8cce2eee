/*
 * Sends a click to one of four handlers: reload the VPN servers, open an episode, run a search, or
 * select a movie. The integer code decides which handler runs. Receiver and argument are cast to
 * the types that handler expects, so a wrong pair throws ClassCastException only when the view is
 * clicked.
 */
package app.ui3

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welbera.androidiptv.databinding.FragmentSearchBinding
import com.welbera.androidiptv.databinding.VpnConfigBinding
import app.home.EpisodeAdapter
import app.adapters.MoviesAdapter
import app.ui.screens.SearchFragment
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieResult
import kotlinx.coroutines.launch

// One click listener shared by several screens; action picks the handler.
class ActionClickListener(val receiver: Any?, val action: Int, val argument: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val fragment = receiver as VpnConfigFragment
                val binding = argument as VpnConfigBinding
                // Because the work runs in the fragment's lifecycle scope, it is cancelled if that
                // lifecycle is destroyed before loadServers finishes.
                fragment.lifecycleScope.launch {
                    fragment.loadServers(binding)
                }
            }
            1 -> {
                val adapter = receiver as EpisodeAdapter
                val episode = argument as Episode
                adapter.onItemClick(episode)
            }
            2 -> {
                val fragment = receiver as SearchFragment
                val binding = argument as FragmentSearchBinding
                // The field's text is read when the click happens, not when the listener is built,
                // so the query is whatever is typed now.
                fragment.searchViewModel.setQuery(binding.searchView.binding.txtSearch.text.toString())
            }
            else -> {
                val adapter = receiver as MoviesAdapter
                val viewHolder = argument as MoviesAdapter.ViewHolder
                // The position is read at click time, so it follows the holder if the list has
                // moved since binding.
                val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                val result: MovieResult? = adapter.peek(bindingAdapterPosition)
                // When peek gives null the click does nothing, and the optional selectListener may
                // also be absent.
                if (result != null) {
                    adapter.selectListener?.invoke(result)
                }
            }
        }
    }
}
