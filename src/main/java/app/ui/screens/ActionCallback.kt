/*
 * Routes a one-argument callback to one of several screens, chosen by the integer kind fixed at
 * construction. Each branch casts owner and the incoming value to the types it expects, so a kind
 * paired with the wrong owner or value fails with a ClassCastException when invoked. Most branches
 * push the value into the owner's view model, views or adapter. The last branch instead appends
 * archive day entries for a channel to the list passed in.
 */
package app.ui.screens

import android.view.KeyEvent
import catchuplist.CatchupFragment
import app.channels.ChannelsFragment
import app.channels2.FavoritesFragment
import app.details.DetailsFragment
import app.base.BaseViewModel
import app.details.OwnerCallback
import app.extensions.formatTime
import app.files.FileBrowserFragment
import app.items.DayItem
import app.movies.MoviesFragment
import app.player2.PlayerFragment
import app.util.Logger
import com.welbera.androidiptv.player.movies.MoviePlayerFragment
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.SearchResult
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.SortOrder2
import dev.sajidali.onplayer.core.MediaPlayerCore
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ActionCallback(
    val kind: Int,
    val owner: Any,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val searchFragment = owner as SearchFragment
                val item = value as SearchResult
                // Only the three listed type strings act, and any other result type is ignored. A
                // live result clears the details panel and the search state, while series and
                // movie results publish a load request carrying the item's id.
                when(item.type) {
                    "live" -> {
                        searchFragment.detailsView.reset()
                        searchFragment.searchViewModel.state.value = null
                    }
                    "series" -> {
                        searchFragment.searchViewModel.state.value = BaseViewModel.LoadResult(BaseViewModel.Kind.SERIES, item.id)
                    }
                    "movie" -> {
                        searchFragment.searchViewModel.state.value = BaseViewModel.LoadResult(BaseViewModel.Kind.MOVIE, item.id)
                    }
                }
            }
            1 -> {
                val detailsFragment = owner as DetailsFragment
                val data = value as SeriesResult
                // The completion lambda builds a fresh OwnerCallback with kind 1 on each call and
                // invokes it at once.
                detailsFragment.showSeriesMenu(data, true, true) { OwnerCallback(detailsFragment, 1)() }
            }
            2 -> {
                val fileBrowserFragment = owner as FileBrowserFragment
                // The directory is stored before refresh is called, so the refresh runs after the
                // new folder is in place.
                fileBrowserFragment.currentDirectory = value as File
                fileBrowserFragment.refresh()
            }
            3 -> {
                val catchupFragment = owner as CatchupFragment
                val program = value as Program
                catchupFragment.detailsView.run {
                    setLine1(program.title)
                    // The start time uses the time format from the app configuration.
                    setLine2("Started At : ${formatTime(program.start, catchupFragment.mainViewModel().settings.appConfig.timeFormat)} | ${Logger.formatDuration(program)}")
                    setLine3(program.description)
                }
            }
            4 -> {
                val channelsFragment = owner as ChannelsFragment
                channelsFragment.onRefresh()
            }
            5 -> {
                val favoritesFragment = owner as FavoritesFragment
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Nothing>
                val adapter = favoritesFragment.adapter
                val items = adapter.items
                // The adapter's own list is emptied and refilled in place, then a full redraw is
                // requested because no per-item change is reported.
                items.clear()
                items.addAll(list)
                adapter.notifyDataSetChanged()
            }
            6 -> {
                val playerFragment = owner as PlayerFragment
                val event = value as KeyEvent
                playerFragment.handleSeekForward(event)
            }
            7 -> {
                val moviePlayerFragment = owner as MoviePlayerFragment
                val state = value as MediaPlayerCore.State
                // Only the Playing state marks the controller as playing, and every other state
                // passes false.
                moviePlayerFragment.movieController.setPlaying(state == MediaPlayerCore.State.Playing)
            }
            8 -> {
                val seriesPlayerFragment = owner as SeriesPlayerFragment
                val state = value as MediaPlayerCore.State
                seriesPlayerFragment.movieController.setPlaying(state == MediaPlayerCore.State.Playing)
            }
            9 -> {
                val moviesFragment = owner as MoviesFragment
                // A null sort order is passed through unchanged, together with the category the
                // view model currently holds.
                val sortOrder = value as SortOrder2?
                moviesFragment.updateMovies(moviesFragment.viewModel.category, sortOrder)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val dayItems = value as MutableList<DayItem>
                // Here the roles swap: owner is the channel and value is the list to fill, and
                // entries are appended without clearing it first.
                val channel = owner as Channel
                // One entry per day, from today back to the channel's archive limit (at most 7 days)
                val days = minOf(channel.archiveDays, 7)
                // The range is inclusive, so an archiveDays of 3 gives i = 0..3, which is four
                // entries for today and the three days before. A limit of 0 gives only today, and
                // a negative limit gives no entries.
                for (i in 0..days) {
                    // Each timestamp is the current time minus i whole days, in milliseconds, and
                    // the item keeps i as its index.
                    val timeStamp = (System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS) - i.toDuration(DurationUnit.DAYS)).inWholeMilliseconds
                    dayItems.add(DayItem(i, formatTime(timeStamp, "EEE, dd-MM")))
                }
            }
        }
    }
}
