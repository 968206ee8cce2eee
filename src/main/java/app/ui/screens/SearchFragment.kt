/*
 * Shows a search screen on top of the details base class. Text typed into the search view goes to
 * SearchViewModel.setQuery, and the view model's results are collected into the adapter. Clicking
 * a result loads the movie, series or channel on the IO dispatcher. A movie or series then opens
 * the base class's menu, and a channel is handed to the live player. Focus is passed between the
 * search field and the result list so remote navigation lands on a result when there is one.
 */
package app.ui.screens

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.playlist.PlaybackMode
import search.SearchResultAdapter
import app.details.DetailsFragment
import app.util.ViewInflater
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
    /**
     * Set in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var detailsView: DetailsView

    val searchViewModel: SearchViewModel by viewModels()

    /**
     * The search view model also serves as the state object the details base class reads.
     */
    override fun getDetailsState() = searchViewModel

    private val adapter by lazy {
        SearchResultAdapter()
    }

    private val binding by viewBinding(FragmentSearchBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSearchBinding.bind(inflater.inflate(R.layout.fragment_search, container, false))
        detailsView = binding.detailsView
        return binding.root
    }


    /**
     * Any denied entry, or an empty result array, shows the toast and returns. When every
     * permission is granted nothing further happens here, and the request code is not checked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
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

        // Local to each onViewCreated call and captured by the focus listener below, so the
        // redirect to the first row happens once per created view.
        var firstFocusHandled = false

        // Collection is tied to the view lifecycle owner, so results stop arriving once the view
        // is destroyed.
        searchViewModel.results.collectLifecycle(lifecycleScope, viewLifecycleOwner) {
            adapter.submitData(it)
        }

        adapter.clickListener = onItemClicked
        adapter.focusListener = focusListener

        // The returned value is cast to Boolean, which throws ClassCastException if it is anything
        // else.
        binding.searchView.setCheckPermissionListener { ViewSupplier(0, this)() as Boolean }

        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter

        recyclerView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !firstFocusHandled) {
                firstFocusHandled = true
                // getChildAt(0) is null when no rows are laid out, so focus falls back to the
                // search field.
                val firstChild = recyclerView.getChildAt(0)
                if (firstChild != null) firstChild.requestFocus() else binding.searchView.requestFocus()
            }
        }

        binding.searchView.setOnTextChanged {
            searchViewModel.setQuery(it)
        }

        // Once results are laid out, focus on the search field is moved to the list, whose own
        // listener above picks the first row only the first time.
        binding.searchView.onFocusChanged = { hasFocus ->
            if (hasFocus && binding.recyclerView.layoutManager?.getChildAt(0) != null) {
                binding.recyclerView.requestFocus()
            }
        }
    }

    /**
     * Only the three type strings are handled and other types are ignored. Exceptions thrown while
     * loading reach the view model's exceptionHandler.
     */
    private val onItemClicked: (SearchResult) -> Unit = { item ->
        when (item.type) {
            "movie" -> lifecycleScope.launch(searchViewModel.exceptionHandler) { openMovie(item) }
            "series" -> lifecycleScope.launch(searchViewModel.exceptionHandler) { openSeries(item) }
            "live" -> lifecycleScope.launch(searchViewModel.exceptionHandler) { openChannel(item) }
            else -> {}
        }
    }

    suspend fun openMovie(item: SearchResult) {
        val movie = withContext(Dispatchers.IO) {
            searchViewModel.movieRepository.getMovieResult(item.id)
        }
        showMovieMenu(movie, false, false, null)
    }

    suspend fun openSeries(item: SearchResult) {
        val series = withContext(Dispatchers.IO) {
            searchViewModel.seriesRepository.dao.getSeriesResult(item.id)
        } ?: return
        showSeriesMenu(series, false, false, null)
    }

    suspend fun openChannel(item: SearchResult) {
        val channel: Channel = withContext(Dispatchers.IO) {
            searchViewModel.channelRepository.channelWithId(item.id)
        }

        val playerState = livePlayerViewModel
        playerState.saveLastPlayedChannel(channel)
        val playlist = playerState.playlistManager
        // The isNotEmpty check guards the currentItem access. For example, if the current item has
        // id 42, clicking channel 42 goes fullscreen or to the external player, while clicking
        // channel 7 previews it and selects 7.
        if (playlist.items.isNotEmpty() && channel.id == playlist.currentItem.id) {
            // The !! here and on user and server throw when a value is null, and the exception
            // goes to the launch's handler.
            val preferences = searchViewModel.preferences!!
            // With no external player configured, the built-in player switches to fullscreen.
            // Otherwise the stream URL is built from the stored user and server and opened in that
            // player.
            if (preferences.playerSettings.externalPlayer == "") {
                playerState.setPlaybackMode(
                    PlaybackMode.FULLSCREEN
                )
            } else {
                ViewInflater.openPlayer(
                    requireActivity(),
                    playlist.currentItem
                        .buildUrl(
                            preferences.user!!,
                            preferences.server!!
                        )
                    , preferences.playerSettings.externalPlayer
                )
            }
        } else {
            // Another channel plays in the preview first, as the guide's does
            playerState.setPlaybackMode(PlaybackMode.PREVIEW)
            playerState.selectChannel(channel.id)
        }
    }

    /**
     * Called when a result gains focus, through the adapter's focusListener set in onViewCreated.
     */
    private val focusListener: (SearchResult) -> Unit = ActionCallback(0, this)

    /** Asks for [permissions]; the answer comes to onRequestPermissionsResult. */
    fun askPermissions(permissions: Array<String>) = requestPermissions(permissions, 1)
}
