/*
 * Base fragment for detail screens: it follows the item selected in a subclass's view model, loads
 * that item's details once the selection settles, and writes them to a shared DetailsView as three
 * text lines, a logo and a backdrop image. It also starts playback of a movie or an episode list,
 * recording a history entry first. Playback goes either to an external player app through an
 * activity-result launcher, chosen by settings or a menu pick, or to an in-app player screen
 * reached by navigation. Movie and series menus are built from numbered items that the attached
 * handler objects interpret. Subclasses supply detailsView and getDetailsState(), and
 * playerLauncher is set in onCreate, so the play methods need onCreate to have run first.
 */
package app.details

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.welbera.androidiptv.R
import com.welbera.androidiptv.views.DetailsView
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.dataprovider.models.SeriesInfo
import com.welbera.dataprovider.models.SeriesResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.callbacks2.LivePlayerViewModel
import app.repository.DeferredAction
import app.navigation.SeasonsNavigationFragment
import app.playlist.MainViewModel
import app.dialogs.MenuFragment
import app.dialogs.TrailerDialog
import app.login.flow.LoginResultOrMenuAction
import app.nav.event.NavigationEvent
import app.common.EmptyPlayerItem
import app.playback.episodeSummary
import app.playback.formatTime
import app.playback.movieSummary
import app.playback.url
import app.utils.BackgroundImage
import app.utils.collectWithLifecycle
import app.utils.episodeProgress
import app.utils.isTablet
import app.utils.launch
import app.episodes.EpisodesFragment
import app.menu.MenuItem
import app.base.BaseFragment
import app.base.BaseViewModel

/**
 * Subclasses supply the view and the view model, and this class holds the shared loading, playback
 * and menu logic that works on them.
 */
abstract class DetailsFragment : BaseFragment() {

    /**
     * The main view model is scoped to the activity, so it is shared with other fragments under
     * it; the live player's is the main shell's (the parent), which the live player follows.
     */
    val mainViewModel : MainViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * Its owner producer is DeferredAction built with 3 and this fragment. The view model is
     * created lazily on first access, either from getPlayerViewModel() or from the mute in
     * showMovieInfo.
     */
    val livePlayerViewModel : LivePlayerViewModel by viewModels(
        ownerProducer = DeferredAction(3, this)
    )

    /**
     * The target of every update in the collector of onViewCreated, so it must be ready by the
     * time onViewCreated runs.
     */
    abstract val detailsView : DetailsView

    /**
     * Both play methods call launch on this, so calling them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playerLauncher: ActivityResultLauncher<Intent>

    /**
     * Called again and again: for the loading chain, for logo, focusContent, recordTick,
     * playerItems and trailer. Those reads only refer to the same state if each call returns the
     * same object.
     */
    abstract fun getDetailsState() : BaseViewModel

    fun getPlayerViewModel() = livePlayerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result callback is empty, so whatever the external player sends back is ignored.
        // Registration happens in onCreate because the Activity Result API needs it before the
        // fragment is started.
        playerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Captured once for the chain below, while the collector reads the logo through a fresh
        // getDetailsState() call.
        val detailsState = getDetailsState()
        // Each selection change passes through this chain. The same item picked again is dropped
        // by distinctUntilChanged, so it is not reloaded. The debounce means quick scrolling only
        // loads the item that stays selected for 500 ms. mapLatest cancels a load still running
        // when a newer item arrives. stateIn runs in this view's scope and starts eagerly with
        // null, so each view has one loading chain, which ends with the view.
        detailsState.state
            .transformLatest { emit(detailsState.selectedItem(it)) }
            .filterNotNull()
            .distinctUntilChanged()
            .debounce(500)
            .mapLatest { detailsState.load(it) }
            .stateIn(viewLifecycleOwner.lifecycleScope, SharingStarted.Eagerly, null)
            .collectWithLifecycle(lifecycleScope, viewLifecycleOwner) { content ->
                // channels show their own logo instead of the details logo
                var isChannel = false
                // Each update runs on the main thread. isChannel is set inside the when and read
                // after it within the same block, so the flag and the logo call stay in order.
                withContext(Dispatchers.Main) {
                    // The first value collected is the null seed of stateIn. It matches no branch,
                    // so for it only setLogo runs. Types not listed also leave the text lines
                    // untouched.
                    when (content) {
                        is MovieInfo -> {
                            detailsView.reset()
                            if (getDetailsState().logo == null) {
                                detailsView.setLine1(content.name())
                            }
                            // For a movie in progress, the position and a percentage are put
                            // before the summary. Example: duration 3600 becomes 3,600,000 after
                            // the ×1000 scaling, and a timestamp of 900,000 gives
                            // 900000*100/3600000 = 25, so "/p/25/". Integer division truncates the
                            // result.
                            val watchInfo = if (content.status() == "watching") {
                                val position = formatTime(content.timestamp())
                                val duration = content.duration()?.let { it * 1000 } ?: 0
                                // A missing or zero duration yields "/p//", which keeps the
                                // division from ever running with a zero divisor.
                                val progress = if (duration > 0) {
                                    "/p/${content.timestamp() * 100 / duration}/"
                                } else {
                                    "/p//"
                                }
                                "$position $progress ${movieSummary(content)}"
                            } else {
                                movieSummary(content)
                            }
                            val favourite = if (!content.favourite()) "" else "/f/"
                            detailsView.setLine2("$favourite /r/${content.rating()}/  $watchInfo")
                            detailsView.setLine3(content.description())
                            mainViewModel.background.value = BackgroundImage(content.backdrop(), null)
                        }

                        is SeriesInfo -> {
                            detailsView.reset()
                            if (getDetailsState().logo == null) {
                                detailsView.setLine1(content.name())
                            }
                            val favourite = if (!content.favourite()) "" else "/f/"
                            // The season count is the size of the seasons list, or 0 when the list
                            // is null.
                            detailsView.setLine2(
                                "$favourite /r/${content.rating()}/    ${content.seasons()?.size ?: 0} Seasons"
                            )
                            detailsView.setLine3(content.description())
                            mainViewModel.background.value = BackgroundImage(content.backdrop(), null)
                        }

                        is Episode -> {
                            detailsView.reset()
                            // Same pattern as movies: a watching episode gets its position and
                            // episodeProgress before the summary, and any other status shows only
                            // the summary.
                            val watchInfo = if (content.status() == "watching") {
                                "${formatTime(content.timestamp())} ${episodeProgress(content)} ${episodeSummary(content)}"
                            } else {
                                episodeSummary(content)
                            }
                            detailsView.setLine1(content.title())
                            detailsView.setLine2("Season ${content.season()}, Episode ${content.episodeNumber()} , $watchInfo")
                            detailsView.setLine3(content.info()?.description())
                            // A missing info or cover becomes an empty string rather than null for
                            // the background.
                            mainViewModel.background.value = BackgroundImage(content.info?.cover ?: "", null)
                        }

                        is Channel -> {
                            // Makes the final setLogo step skip channels, so the logo image set in
                            // this branch is not overwritten.
                            isChannel = true
                            detailsView.reset()
                            detailsView.setLine1(content.name())
                            val binding = detailsView.binding
                            binding.imgItemLogo.isVisible = true
                            // The image comes from a fixed resource id, not from the channel's own
                            // data.
                            binding.imgItemLogo.setImageResource(2131230943)
                            // Posted to the view's message queue, so the layout request runs after
                            // this update block has finished and the visibility change is in
                            // place.
                            binding.imgItemLogo.post { binding.imgItemLogo.requestLayout() }
                        }

                        is AppItem -> {
                            detailsView.reset()
                            detailsView.setLine1(content.name())
                            // Clears any second line left over from a previous item, since the
                            // other branches fill it.
                            detailsView.setLine2(null)
                            detailsView.setLine3(content.description())
                        }
                    }
                    if (!isChannel) {
                        detailsView.setLogo(getDetailsState().logo)
                    }
                }
            }

        // focusContent is written by openSeries, playMovie and playEpisodes just before they leave
        // this screen. Reading it here puts focus back on the view when it is rebuilt after
        // returning.
        if (getDetailsState().focusContent) {
            view.requestFocus()
        }
    }

    fun openSeries(seriesId: Int) {
        // Records whether focus was somewhere inside this fragment's view, so onViewCreated can
        // restore it later.
        getDetailsState().focusContent = view?.findFocus() != null
        // Posting to the activity-scoped main view model hands navigation to whoever observes
        // fragmentsLiveData. The seasons fragment gets the series id under "series", and the
        // episodes fragment gets no arguments.
        mainViewModel.fragmentsLiveData.value =
            NavigationEvent(
                Pair(SeasonsNavigationFragment::class.java, Bundle().apply { putInt("series", seriesId) }),
                Pair(EpisodesFragment::class.java, null),
                true
            )
    }

    /**
     * With the defaults, playback resumes from the saved timestamp and uses the player chosen in
     * settings.
     */
    fun playMovie(movie: MovieResult, resume: Boolean = true, playerItem: PlayerItem = EmptyPlayerItem) {
        // The history entry is written before any branch, so every call logs a tick, even when the
        // tablet path ends in a toast. A missing title or poster is stored as an empty string.
        getDetailsState().recordTick(
            History(
                movie.id(),
                "movie",
                movie.title() ?: "",
                movie.poster() ?: "",
                timestamp = System.currentTimeMillis(),
            )
        )

        getDetailsState().focusContent = view?.findFocus() != null
        // The external path is taken when a movie player package is set in settings, or when
        // playerItem's type() is anything other than 1. Whether the default EmptyPlayerItem takes
        // this path therefore depends on its type().
        if (mainViewModel.settings.moviePlayer().packageName().isNotBlank() || playerItem.type() != 1) {
            // Requires a logged-in user and a server in settings, because the !! throws
            // NullPointerException if either is null.
            val user = mainViewModel.settings.user!!
            val server = mainViewModel.settings.server!!
            val url = movie.url(user, server)
            // The default item means the player package and alias come from settings. An item
            // picked in the menu supplies its own package and alias instead.
            if (playerItem == EmptyPlayerItem) {
                // The last argument is !resume, so resume=false asks the player to start over. A
                // missing timestamp is passed as 0.
                playerLauncher.launch(
                    url,
                    mainViewModel.settings.moviePlayer().packageName(),
                    mainViewModel.settings.moviePlayer().alias() ?: "",
                    movie.timestamp() ?: 0,
                    movie.title() ?: "",
                    !resume
                )
            } else {
                playerLauncher.launch(
                    url,
                    playerItem.packageName(),
                    playerItem.alias() ?: "",
                    movie.timestamp() ?: 0,
                    movie.title() ?: "",
                    !resume
                )
            }
            return
        }

        // determine if tablet and launch the correct version
        if (isTablet()) {
            // On tablets, playback is only navigated to from the main shell, which carries the
            // action. Any other destination shows a toast with its label and plays nothing.
            if (findNavController().currentDestination?.id == R.id.mainFragment) {

                // This action is only started from the main shell destination. From any other
                // destination the toast below shows that destination's label and nothing plays.
                findNavController().navigate(R.id.action_NavigationTabs_to_Player,
                    Bundle().apply {
                        putInt("movie", movie.id())
                        putBoolean("resume", resume)
                    }
                )

            } else {
                Toast.makeText(requireContext(), "Current fragment: ${findNavController().currentDestination?.label}", Toast.LENGTH_SHORT).show()
            }

        } else {
            // On phones the player is reached through the action from the movie details
            // destination, with the movie id and the resume flag.
            findNavController().navigate(R.id.action_MovieDetails_to_Player,
            Bundle().apply {
                putInt("movie", movie.id())
                putBoolean("resume", resume)
            }
            )
        }
    }

    /**
     * Unlike playMovie, there are no defaults, so callers must always pass resume and a player
     * item.
     */
    fun playEpisodes(
        list: List<Episode>,
        index: Int,
        resume: Boolean,
        playerItem: PlayerItem
    ) {
        // An index outside the list throws IndexOutOfBoundsException here, before any history
        // entry, focus state or navigation happens.
        getDetailsState().recordTick(
            History(
                list[index].id(),
                "series",
                list[index].title(),
                list[index].info?.cover ?: "",
                timestamp = System.currentTimeMillis(),
            )
        )
        getDetailsState().focusContent = view?.findFocus() != null
        // The external player is used when a series player package is set, or when any item other
        // than EmptyPlayerItem was chosen. This differs from playMovie, which checks the item's
        // type().
        if (mainViewModel.settings.seriesPlayer().packageName() != "" || playerItem != EmptyPlayerItem) {
            val episode = list[index]
            val user = mainViewModel.settings.user!!
            val server = mainViewModel.settings.server!!
            val url = episode.url(user, server)
            if (playerItem == EmptyPlayerItem) {
                playerLauncher.launch(
                    url,
                    mainViewModel.settings.seriesPlayer().packageName(),
                    mainViewModel.settings.seriesPlayer().alias() ?: "",
                    list[index].timestamp(),
                    list[index].title(),
                    !resume
                )
            } else {
                playerLauncher.launch(
                    url,
                    playerItem.packageName(),
                    playerItem.alias() ?: "",
                    list[index].timestamp(),
                    list[index].title(),
                    !resume
                )
            }
            return
        }
        if (isTablet()){
             // The whole episode list goes into the bundle as a Parcelable array together with the
             // start index, so the player receives every episode, not just the chosen one.
             findNavController().navigate(R.id.action_NavigationTabs_to_EpisodePlayer, Bundle().apply {
                 putParcelableArray("episodes", list.toTypedArray())
                 putInt("index", index)
                 putBoolean("resume", resume)
             })
        } else {
            // The phone route uses the action from the season episodes destination, with the same
            // bundle keys as the tablet route.
            findNavController().navigate(R.id.action_SeasonEpisodes_to_EpisodePlayer, Bundle().apply {
                putParcelableArray("episodes", list.toTypedArray())
                putInt("index", index)
                putBoolean("resume", resume)
            })
        }
    }

    fun showMovieMenu(
        movie: MovieResult,
        showSortingOptions: Boolean,
        showSearch: Boolean,
        onSearch : (() -> Unit)?
    ) {
        // The handler gets this fragment, the movie, the menu itself, the search callback and the
        // value 1. Menu ids must stay in step with what it handles.
        val menuFragment = MenuFragment()
        menuFragment.title = movie.title() ?: ""
        menuFragment.onMenuSelected = LoginResultOrMenuAction(this, movie, menuFragment, onSearch, 1)
        // The optional entries are null when their condition fails, and filterNotNull drops them.
        // Id 2 means Play for an unwatched movie and Start Over for one in progress. Example: a
        // watching movie with no search and no sorting gives 6 entries: Trailer, Continue, Start
        // Over, Open With, the favourite toggle and Report.
        menuFragment.setItems(
            listOf(
                MenuItem(
                    id = 14,
                    name = "Watch Trailer",
                ),

                if (movie.status() == "watching") {
                    MenuItem(
                        id = 1,
                        name = "Continue Watching",
                    )
                } else {
                    MenuItem(
                        id = 2,
                        name = "Play",
                    )
                },

                if (movie.status() == "watching")
                    MenuItem(
                        id = 2,
                        name = "Start Over",
                    ) else null,

                if (showSearch)
                    MenuItem(
                        id = 15,
                        name = "Search"
                    ) else null,

                MenuItem(
                    id = 5,
                    name = "Open With",
                    options = getDetailsState().playerItems()
                        .map {
                            // This must mirror the id + 100 lookup in LoginResultOrMenuAction.
                            MenuItem(
                                id = it.id + 100,
                                name = it.name()
                            )
                        },
                ),

                if (!movie.favourite())
                    MenuItem(
                        id = 3,
                        name = "Add to Favourites",
                    ) else
                    MenuItem(
                        id = 4,
                        name = "Remove Favourite",
                    ),

                if (showSortingOptions)
                    MenuItem(
                        id = 8,
                        name = "Sort Order",
                        options = listOf(
                            MenuItem(
                                id = 9,
                                name = "Default",
                            ),
                            MenuItem(
                                id = 10,
                                name = "A To Z",
                            ),
                            MenuItem(
                                id = 11,
                                name = "Z To A",
                            ),
                            MenuItem(
                                id = 12,
                                name = "Date Added",
                            )
                        )
                    ) else null,

                MenuItem(
                    id = 13,
                    name = "Report",
                )
            ).filterNotNull()
        )
        // Shown through the child fragment manager, so the menu belongs to this fragment rather
        // than the activity.
        menuFragment.show(childFragmentManager, null)
    }

    fun showSeriesMenu(
        series: SeriesResult,
        showSortingOptions: Boolean,
        showSearch: Boolean,
        onSearch : (() -> Unit)?
    ) {
        val menuFragment = MenuFragment()
        menuFragment.title = series.name()
        // Series ids do not match the movie ids: 1 opens seasons and 2/3 toggle the favourite.
        // This handler must read them in that form.
        menuFragment.onMenuSelected = MenuClickHandler(this, series, menuFragment, onSearch)
        menuFragment.setItems(
            listOf(

                if (showSearch)
                    MenuItem(
                        id = 15,
                        name = "Search"
                    ) else null,

                MenuItem(
                    id = 14,
                    name = "Watch Trailer",
                ),

                MenuItem(
                    id = 1,
                    name = "Seasons & Episodes",
                ),

                if (!series.favourite())
                    MenuItem(
                        id = 2,
                        name = "Add to Favourites",
                    ) else
                    MenuItem(
                        id = 3,
                        name = "Remove Favourite",
                    ),

                if (showSortingOptions)
                    MenuItem(
                        id = 8,
                        name = "Sort Order",
                        options = listOf(
                            MenuItem(
                                id = 9,
                                name = "Default",
                            ),
                            MenuItem(
                                id = 10,
                                name = "A To Z",
                            ),
                            MenuItem(
                                id = 11,
                                name = "Z To A",
                            ),
                            MenuItem(
                                id = 12,
                                name = "Date Added",
                            )
                        )
                    ) else null,

                MenuItem(
                    id = 13,
                    name = "Report",
                )
            ).filterNotNull()
        )
        menuFragment.show(childFragmentManager, null)
    }

    /** Shows the trailer of [movie] if it has one; the live sound is muted either way. */
    suspend fun showMovieInfo(movie: MovieResult) {
        // Suspends while the details state looks up the trailer by movie id, so callers need a
        // coroutine, for example from lifecycleScope.
        val trailer = getDetailsState().trailer(movie.id)
        if (trailer != null) {
            // When the dialog closes, its callback puts focus back on this fragment's view, if the
            // view still exists.
            TrailerDialog(trailer) { view?.requestFocus() }.show(childFragmentManager, null)
        }
        // show() does not wait for the dialog to close, so the volume is set to 0 while the
        // trailer is still on screen.
        livePlayerViewModel.volume.value = 0f
    }
}
