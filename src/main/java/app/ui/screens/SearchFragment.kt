package app.ui.screens

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.leanback.widget.HorizontalRecyclerView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.playlist.PlaybackMode
import search.SearchResultAdapter
import app.utils.ViewInflater
import app.utils.collectLifecycle
import app.utils.viewBinding
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentSearchBinding
import com.welbera.androidiptv.views.DetailsView
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.SearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchFragment : DetailsFragment() {
    override lateinit var details: DetailsView

    override val detailsState: SearchViewModel by viewModels()

    private val adapter by lazy {
        SearchResultAdapter()
    }

    private val binding by viewBinding(FragmentSearchBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This local binding only supplies the details view and root; the property-delegated
        // binding is used from onViewCreated on.
        val binding = FragmentSearchBinding.bind(inflater.inflate(R.layout.fragment_search, container, false))
        details = binding.detailsView
        return binding.root
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty result array, as when the request is interrupted, is treated the same as a
        // denial. A single denied permission is enough to show the message.
        if (grantResults.isNotEmpty()) {
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(requireContext(), "You can not use this feature without these permissions",Toast.LENGTH_SHORT).show()
                    return
                }
            }
        } else {
            Toast.makeText(requireContext(), "You can not use this feature without these permissions",Toast.LENGTH_SHORT).show()
            return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is reset each time the view is created, so the first-focus redirect below runs once
        // per view.
        var restoreFocus = false

        detailsState.results.collectLifecycle(lifecycleScope, viewLifecycleOwner) {
            adapter.submitData(it)
        }

        adapter.clickListener = onItemClicked
        adapter.focusListener = focusListener

        binding.searchView.setCheckPermissionListener {
           checkPermission(it)
        }

        val recyclerView = binding.recyclerView as RecyclerView
        recyclerView.adapter = adapter

        // On its first focus, the list hands focus to its first result, or back to the search view
        // when there are no results yet. Later focus changes are left alone.
        recyclerView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !restoreFocus) {
                restoreFocus = true
                val firstChild = recyclerView.getChildAt(0)
                if (firstChild != null) firstChild.requestFocus() else binding.searchView.requestFocus()
            }
        }

        if (recyclerView is HorizontalRecyclerView) {
            recyclerView.setLoopable(false)
        }

        binding.searchView.setOnTextChanged {
            detailsState.setQuery(it)
        }

        // When results exist, focus moving onto the search view is passed on to the list.
        binding.searchView.setFocusListener { hasFocus ->
            if (hasFocus && (binding.recyclerView as RecyclerView).layoutManager?.getChildAt(0) != null) {
                binding.recyclerView.requestFocus()
            }
        }
    }

    private val onItemClicked: (SearchResult, Int) -> Unit = { item, _ ->
        when (item.type) {
            // The fetch runs on the IO dispatcher, and the menu is shown after it returns to the
            // lifecycle scope's dispatcher.
            SearchType.MOVIE -> lifecycleScope.launch {
                val movie = withContext(Dispatchers.IO + detailsState.exceptionHandler) {
                    detailsState.movieRepository.getMovie(item.id)
                }
                showMovieMenu(movie, false, false, null)
            }
            SearchType.SERIES -> lifecycleScope.launch {
                val series = withContext(Dispatchers.IO + detailsState.exceptionHandler) {
                    detailsState.seriesRepository.getSeries(item.id)
                }
                showSeriesMenu(series, false, false, null)
            }
            SearchType.LIVE_STREAM -> lifecycleScope.launch {
                val channel: Channel = withContext(Dispatchers.IO + detailsState.exceptionHandler) {
                    detailsState.channelRepository.getChannel(item.id)
                }

                val playerState = playerViewModel
                playerState.setChannel(channel)
                // Clicking the channel that is already current opens it for viewing instead of
                // reselecting it.
                if (playerState.onLiveChanged.items.isNotEmpty() && channel.channelId == playerState.onLiveChanged.currentItem().channelId) {
                    // An empty external player value means the built-in fullscreen player is used.
                    // Otherwise user and server must both be non-null.
                    if (detailsViewModel.preferences.externalPlayer.value == "") {
                        playerState.setPlaybackMode(
                            PlaybackMode.FULLSCREEN
                        )
                    } else {
                        ViewInflater.openPlayer(
                            requireActivity(),
                            playerState.onLiveChanged.currentItem()
                                .buildUrl(
                                    detailsViewModel.preferences.user!!,
                                    detailsViewModel.preferences.server!!
                                )
                            , detailsViewModel.preferences.externalPlayer.value
                        )
                    }
                } else {
                    playerState.selectChannel(channel)
                }
            }
            else -> {}
        }
    }

    private val focusListener: (SearchResult, Boolean) -> Unit = { _, _ ->
    }
}
