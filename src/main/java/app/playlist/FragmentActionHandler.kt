/*
 * Implements a two-argument function whose branch is chosen by an integer selector, casting the
 * owner fragment and both arguments to what that branch expects. Branch 0 is a dialog button
 * handler that releases the main activity's resources, stops the VPN runtime and ends the process.
 * Branch 1 fills the sports fragment's detail pane for a selected event. The last branch routes a
 * home screen click by the clicked object's class and, for section items and history entries, by
 * their type string, either opening the item at once or asking the home view model to load it in
 * its scope with its exception handler.
 */
package app.playlist

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.common.setTextOrGone
import app.dialogs.NotificationDialog
import app.extensions.formatSubtitle
import app.extensions.formatTime
import app.notifications.NotificationItem
import vpn.VpnRuntime
import coil.load
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SectionItem
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.SportsEvent
import kotlinx.coroutines.launch
import sports.ui.SportsFragment
import kotlin.system.exitProcess

/**
 * Two-argument callbacks shared by several fragments; [kind] selects the one that runs:
 * 0 exits the app, 1 binds a sports event, anything else handles a home screen click.
 */
class FragmentActionHandler<T1, T2, R>(
    val kind: Int,
    val owner: Fragment
) : (T1, T2) -> R {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: T1, arg2: T2): R {
        return when (kind) {
            // The release steps run only when the activity is a MainActivity, but finishAffinity
            // and exitProcess run either way. Because exitProcess never returns, this branch needs
            // no return value.
            0 -> {
                val dialog = arg1 as DialogInterface
                val which = arg2 as Int
                val fragment = owner as MainFragment
                (fragment.requireActivity() as? MainActivity)?.run {
                    // The clients are stopped before the engine is destroyed.
                    releaseResources()
                    VpnRuntime.client.stopAll()
                    VpnRuntime.engine.destroy()
                }
                fragment.requireActivity().finishAffinity()
                exitProcess(0)
            }
            1 -> {
                val position = arg1 as Int
                val event = arg2 as SportsEvent
                val fragment = owner as SportsFragment
                // Any exception while binding is printed and swallowed. Fields set before the
                // failure keep their new values, and the rest keep their old ones.
                try {
                    val binding = fragment.binding
                    binding.imgTeamA.load(event.teamA.logo)
                    binding.imgTeamB.load(event.teamB.logo)
                    binding.txtTitle.setTextOrGone("${event.teamA.name} vs ${event.teamB.name}")
                    binding.txtDesc.setTextOrGone(event.description)
                    // The start is formatted from its millisecond value, using the time format
                    // from the app config.
                    val starts = event.startTime.time
                    val timeFormat = fragment.mainViewModel.settings.appConfig.timeFormat
                    binding.txtStartTime.text = "Starts at : " + formatTime(starts, timeFormat)
                    binding.txtStatus.text = event.formatSubtitle()
                    // With no channel, the channel name text is set to null and shows as empty.
                    binding.imgChannelLogo.load(event.channel?.logo)
                    binding.txtChannelName.text = event.channel?.name
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Unit as R
            }
            else -> {
                val position = arg1 as Int
                val click = arg2
                val fragment = owner as HomeFragment
                // Section items and history entries carry only a type and an id, so most of their
                // cases fetch the full item through the view model. Movie, series and channel
                // results are opened directly.
                if (click is SectionItem) {
                    // Type strings not listed here are ignored.
                    when (click.type) {
                        "movie" -> {
                            val viewModel = fragment.viewModel
                            val id = click.id
                            // Each load runs in the view model's scope with its handler, so it
                            // ends with the view model and its errors go to that handler.
                            viewModel.viewModelScope.launch(viewModel.handler) {
                                viewModel.getMovie(id)
                            }
                        }
                        "series" -> {
                            val viewModel = fragment.viewModel
                            val id = click.id
                            viewModel.viewModelScope.launch(viewModel.handler) {
                                viewModel.getSeries(id)
                            }
                        }
                        "live" -> {
                            val viewModel = fragment.viewModel
                            val id = click.id
                            viewModel.viewModelScope.launch(viewModel.handler) {
                                viewModel.getLive(id)
                            }
                        }
                        "app" -> {
                            // Use the cached app when there is one, otherwise load it first
                            val app = fragment.viewModel.appItemsById[click.id]
                            if (app != null) {
                                fragment.openApp(app)
                            } else {
                                val viewModel = fragment.viewModel
                                viewModel.viewModelScope.launch(viewModel.handler) {
                                    viewModel.getApp(click)
                                }
                            }
                        }
                        "theme" -> {
                            // Use the cached theme when there is one, otherwise load it first
                            val theme = fragment.viewModel.appThemesById[click.id]
                            if (theme != null) {
                                fragment.applyTheme(theme)
                            } else {
                                val viewModel = fragment.viewModel
                                viewModel.viewModelScope.launch(viewModel.handler) {
                                    viewModel.getTheme(click)
                                }
                            }
                        }
                        "notification" -> {
                            val manager = fragment.childFragmentManager
                            val dialog = NotificationDialog()
                            dialog.hostManager = manager
                            // The dialog shows the section item's title and message, with an empty
                            // string as the first NotificationItem argument.
                            dialog.notification = NotificationItem("", click.title, click.message)
                            val hostManager = dialog.hostManager
                                ?: throw IllegalStateException("No FragmentManager Provided")
                            dialog.show(hostManager, null)
                        }
                    }
                } else if (click is MovieResult) {
                    fragment.openMovie(click, false, false, null)
                } else if (click is SeriesResult) {
                    fragment.openSeries(click, false, false, null)
                } else if (click is ChannelResult) {
                    fragment.openChannel(click)
                } else if (click is History) {
                    // History entries use itemId rather than id. Only the movie and series types
                    // are handled, and any other type does nothing.
                    when (click.type) {
                        "movie" -> {
                            val viewModel = fragment.viewModel
                            val id = click.itemId
                            viewModel.viewModelScope.launch(viewModel.handler) {
                                viewModel.getMovie(id)
                            }
                        }
                        "series" -> {
                            val viewModel = fragment.viewModel
                            val id = click.itemId
                            viewModel.viewModelScope.launch(viewModel.handler) {
                                viewModel.getSeries(id)
                            }
                        }
                    }
                }
                return Unit as R
            }
        }
    }
}
