/*
 * Shows a program guide grid, feeds it paged channel rows with their programs, and turns grid
 * clicks into playback or a channel context menu. The selected category lives in
 * GuideViewModel.categoryId; its channel paging is cached, combined with
 * GuideViewModel.searchResults, given programs by attachPrograms and submitted to the EPGViewer. A
 * non-empty search list replaces the category rows, and selectCategory clears it. Category ids
 * arrive through the parent-scoped PlaybackViewModel, the navigation LiveData or the "category"
 * argument, and all of them pass through selectCategory. The hasSearchResult flag links
 * setSearchResult to the submit callback, so focus returns to the grid once a search page is
 * shown.
 */
package app.guide

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.callbacks2.LivePlayerViewModel
import app.common.EmptyPlayerItem
import app.extensions.isLive
import app.dialogs.InputDialog
import app.dialogs.MenuFragment
import app.playlist.ActionCallback
import app.playlist.LoadingState
import app.playlist.PlaybackMode
import app.viewmodels.PlaybackViewModel
import app.models.GuideTextSize
import app.menu.MenuItem
import app.menu.GuideViewModel
import app.recording.openRecording
import app.util.collectIn
import app.utils.viewBinding
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentGuideBinding
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.dataprovider.models.Program
import com.welbera.epg.EPGViewer
import com.welbera.recording.db.Recording
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuideFragment: app.base.BaseFragment(), EPGViewer.EPGClickListener {

    val binding: FragmentGuideBinding by viewBinding(FragmentGuideBinding::bind)
    val guideViewModel: GuideViewModel by viewModels()
    val channelViewModel: LivePlayerViewModel by viewModels(ownerProducer = { requireParentFragment() })
    val epgViewModel: PlaybackViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private var selectedCategory = -1

    /**
     * Set only by setSearchResult and cleared by the submitData callback, so focus is requested
     * once after a search page and not after ordinary category reloads.
     */
    private var hasSearchResult = false

    /**
     * Values of any type other than ChannelResult are ignored. The match is wrapped in a
     * one-element list, which the combined flow in onViewCreated then shows instead of the
     * category's paged channels.
     */
    fun setSearchResult(searchResult: Any) {
        if (searchResult is ChannelResult) {
            hasSearchResult = true
            guideViewModel.searchResults.value = listOf(searchResult)
            binding.epgViewer.requestFocus()
        }
    }

    /**
     * searchResults is emptied before categoryId is set so that the combine step falls back to the
     * paged channels of the new category.
     */
    fun selectCategory(categoryId: Int) {
        // The binding is read up front so the launched coroutine restarts the viewer that belongs
        // to the view current at call time.
        val viewBinding = binding
        lifecycleScope.launch {
            viewBinding.epgViewer.restart()
        }
        guideViewModel.searchResults.value = emptyList()
        guideViewModel.categoryId.value = categoryId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated and bound here directly, and its background is set before the view
        // is returned.
        val viewBinding = FragmentGuideBinding.bind(inflater.inflate(R.layout.fragment_guide, container, false))
        viewBinding.epgViewer.setMainBackground(R.drawable.guide_background)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // These are the observers registered with viewLifecycleOwner in onViewCreated.
        epgViewModel.searchResult.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 100 is handled. An empty grantResults, as when the request is
        // cancelled, counts as denied.
        if (requestCode == 100) {
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (!granted) {
                Toast.makeText(requireContext(), "You can not use this feature without these permissions", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = binding
        viewBinding.epgViewer.setCatchupIndicator(R.drawable.catchup_indicator)
        // A category written into this shared LiveData by any observer, including the navigation
        // observer below, reaches the grid through selectCategory.
        epgViewModel.categoryId.observe(viewLifecycleOwner) {
            selectCategory(it)
        }
        // The category picked in the navigation pane.
        mainViewModel().navigationLiveData.observe(viewLifecycleOwner) { if (it is Int) epgViewModel.categoryId.value = it }
        epgViewModel.searchResult.observe(viewLifecycleOwner) {
            setSearchResult(it)
        }

        // Only LOADING and ERROR change the viewer. Every other state leaves it as it is.
        channelViewModel.loadingState.collectIn(lifecycleScope, viewLifecycleOwner) { state ->
            when (state) {
                LoadingState.LOADING -> viewBinding.epgViewer.showLoading(false)
                LoadingState.ERROR -> viewBinding.epgViewer.showError(false)
                else -> Unit
            }
        }
        val textSizeName = guideViewModel.settings.store.entry("guide_text_size").get(String::class)
        // A missing stored entry falls back to the "Normal" size.
        val textSize = GuideTextSize.valueOf(textSizeName ?: "Normal").size
        // The size is taken as sp and converted to pixels using the display metrics, then
        // truncated. For example, 14 sp with a scaled density of 2.0 gives 28 px.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat(), requireContext().resources.displayMetrics).toInt()
        viewBinding.epgViewer.setEventLayoutTextSize(px)
        viewBinding.epgViewer.setEPGClickListener(this)
        viewBinding.epgViewer.setOnKeyListener(PreviewKeyListener(this))
        // Search results replace the paged category channels while present
        guideViewModel.categoryId
            .flatMapLatest { categoryId -> guideViewModel.getChannels(categoryId) }
            .cachedIn(viewLifecycleOwner.lifecycleScope)
            .combine(guideViewModel.searchResults) { pagingData, searchResults ->
                if (searchResults.isEmpty()) pagingData else PagingData.from(searchResults)
            }
            .mapLatest { pagingData -> guideViewModel.attachPrograms(pagingData) }
            .stateIn(viewLifecycleOwner.lifecycleScope, SharingStarted.Eagerly, PagingData.empty())
            .collectIn(lifecycleScope, viewLifecycleOwner) { pagingData ->
                viewBinding.epgViewer.submitData(pagingData) {
                    // This runs each time the lambda is called back. Without the flag check, every
                    // category reload would pull focus to the grid.
                    if (hasSearchResult) {
                        hasSearchResult = false
                        viewBinding.epgViewer.requestFocus()
                    }
                }
            }
        // drop(1) skips the first emitted mode, so only later changes reset the grid.
        channelViewModel.playerMode.drop(1).collectIn(lifecycleScope, viewLifecycleOwner) { mode ->
            withContext(Dispatchers.Main) {
                if (mode == PlaybackMode.PREVIEW) {
                    val epgViewer = viewBinding.epgViewer
                    // When playback returns to preview, the grid highlights the channel held in
                    // the playlist state and clears the event selection with -1. It then jumps to
                    // the current time, restarts and takes focus.
                    epgViewer.selectedChannelId = channelViewModel.playlistManager.state.value.channel
                    epgViewer.selectedEventIndex = -1
                    epgViewer.selectEvent(-1)
                    viewBinding.epgViewer.apply {
                        seekToNow()
                        restart()
                        requestFocus()
                    }
                }
            }
        }
        // If arguments exist but lack the key, Bundle.getInt yields 0, so category 0 is selected.
        arguments?.getInt("category")?.let {
            selectCategory(it)
        }
    }

    /**
     * The recording lookup suspends, so the menu is built inside the coroutine. This lets it offer
     * cancel or watch items for an existing recording. A null channel is ignored.
     */
    override fun onCatchupClick(channelResult: ChannelResult?, program: Program?) {
        channelResult ?: return
        lifecycleScope.launch {
            val recording = guideViewModel.getRecording(program)
            showChannelMenu(channelResult, program, recording)
        }
    }

    /**
     * A null recording is passed here, so the menu treats the program as unrecorded and may offer
     * scheduling. The menu is only shown while the fragment is at least STARTED, and it is posted
     * to the UI thread.
     */
    override fun onProgramLongClick(channelResult: ChannelResult?, program: Program?) {
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity?.runOnUiThread {
                channelResult?.let { showChannelMenu(it, program, null) }
            }
        }
    }

    /**
     * Selecting and clicking a channel both start playback with the defaults, and only while the
     * fragment is at least STARTED.
     */
    override fun onChannelSelected(channelResult: ChannelResult?) {
        channelResult ?: return
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            playChannel(channelResult)
        }
    }

    override fun onChannelClick(channelResult: ChannelResult?) {
        channelResult ?: return
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            playChannel(channelResult)
        }
    }

    /**
     * Menu ids tie the item list below to the handler: 2/3 favourite, 4/5/6 recording, 8
     * fullscreen, 9 reminder, 10 report, 11 catchup. Player entries use their id plus 100. The
     * handler dismisses the menu before acting.
     */
    private fun showChannelMenu(channelResult: ChannelResult, program: Program?, recording: Recording?) {
        val menuFragment = MenuFragment()
        menuFragment.title = channelResult.name ?: ""
        menuFragment.onMenuSelected = { menuItem ->
            menuFragment.dismiss()
            when (menuItem.id) {
                // The channel keeps its new state, so the menu offers the other action next time.
                2 -> {
                    // The flag is changed on the channel object at once, so a menu rebuilt from
                    // the same object shows the opposite favourite action even before the launched
                    // save completes.
                    channelResult.isFavorite = true
                    guideViewModel.viewModelScope.launch { guideViewModel.AddFavoriteCoroutine(channelResult.id) }
                }
                3 -> {
                    channelResult.isFavorite = false
                    guideViewModel.viewModelScope.launch(Dispatchers.IO) { guideViewModel.favoritesRepository.removeFavorite("live", channelResult.id) }
                }
                8 -> playChannel(channelResult, program, true)
                9 -> program?.let { guideViewModel.setReminder(channelResult, it) }
                10 -> InputDialog().apply {
                    title = "Report"
                    onSubmit = ActionCallback<String, Unit>(1, this@GuideFragment, channelResult)
                }.show(childFragmentManager, null)
                11 -> lifecycleScope.launch { ChannelMenuCoroutine(channelResult, program) }
                // Recording actions run in the ViewModel's scope, so they continue after this menu
                // and fragment are gone.
                4 -> program?.let { guideViewModel.viewModelScope.launch { guideViewModel.scheduleRecording(channelResult, it) } }
                5 -> recording?.let { guideViewModel.viewModelScope.launch { guideViewModel.recordingRepository.stop(it, true) } }
                6 -> recording?.let { openRecording(it, guideViewModel.settings) }
                else -> guideViewModel.players.firstOrNull { it.id + 100 == menuItem.id }
                    ?.let { playChannel(channelResult, program, item = it) }
            }
        }
        // Items are added in display order. "Open With" carries one child per player, and only
        // some items depend on the channel, program or recording.
        val menuItems = buildList {
            add(MenuItem(12, "Search"))
            add(MenuItem(8, "Go to fullscreen"))
            // Player entries use their id offset by 100 as menu id
            val openWith = buildList {
                guideViewModel.players.forEachIndexed { _, playerItem ->
                    add(MenuItem(playerItem.id + 100, playerItem.name))
                }
            }
            add(MenuItem(100, "Open With", openWith))
            // Catchup is offered only when the catchup field equals exactly 1.
            if (channelResult.catchup == 1) {
                add(MenuItem(11, "Catchup"))
            }
            // Exactly one of the two favourite items is added, chosen by the current flag.
            add(if (!channelResult.isFavorite) MenuItem(2, "Add to Favourites") else MenuItem(3, "Remove Favourite"))
            if (program != null) {
                if (recording == null) {
                    val now = System.currentTimeMillis()
                    // Scheduling needs a program that is live or not yet started, with a positive
                    // id. For example, a program with id 42 starting in an hour qualifies, while
                    // one that has already ended does not.
                    if ((program.isLive() || program.startTime > now) && program.id > 0) {
                        add(MenuItem(4, "Schedule Recording"))
                    }
                } else if (recording.status == "scheduled") {
                    add(MenuItem(5, "Cancel Recording"))
                } else if (recording.status == "completed") {
                    add(MenuItem(6, "Watch Program"))
                }
            }
            add(MenuItem(9, "Set Reminder"))
            add(MenuItem(10, "Report"))
        }
        menuFragment.setItems(menuItems)
        menuFragment.show(childFragmentManager, null)
    }

    /**
     * By default the channel plays with no program, not fullscreen, and with EmptyPlayerItem. The
     * coroutine runs in lifecycleScope, so it is cancelled when the fragment is destroyed.
     */
    fun playChannel(
        channel: Channel,
        program: Program? = null,
        fullScreen: Boolean = false,
        item: PlayerItem = EmptyPlayerItem
    ) {
        lifecycleScope.launch {
            PlayChannelCoroutine(channel, item, program, fullScreen)
        }
    }
}
