/*
 * Routes UI updates for several screens by caseId, casting ownerRef and the argument to the types
 * each branch expects, so a wrong pairing throws ClassCastException. The branches fill the
 * recording header, publish a series load request, forward a catchup selection, move a category
 * list, update the loading, subtitle and play-state views, or trigger the external player. Case 4
 * alone returns something other than Unit: the result of RecordingService.handleError.
 */
package app.recording

import android.view.View
import app.base.BaseViewModel
import app.details.DetailsFragment
import app.category.CategoryFragment
import catchup.CatchupDialog
import coil.Coil
import coil.request.ImageRequest
import com.welbera.androidiptv.player.local.LocalPlayerFragment
import com.welbera.androidiptv.views.MovieController
import com.welbera.dataprovider.models.Category
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.recording.RecordingService
import content.ContentFragment
import com.welbera.androidiptv.databinding.FragmentPlayerBinding
import dev.sajidali.onplayer.core.MediaPlayerCore
import app.extensions.formatTime
import app.util.Logger

class RecordingUiCallback(
    private val caseId: Int,
    private val ownerRef: Any?
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            // Shows the current channel and program
            0 -> {
                val f = ownerRef as RecordingFragment
                // The argument is a pair of a nullable channel and a nullable program; either side
                // may be null, and every text field then falls back to an empty string.
                val current = arg as Pair<*, *>
                val channel = current.first as Channel?
                val program = current.second as Program?
                f.binding.run {
                    channelName.text = channel?.name.orEmpty()
                    // The label keeps its prefix even with no program, so it then shows only the
                    // prefix.
                    startsAt.text = "Starts at : ${program?.let {
                            formatTime(
                                it.start,
                                f.appViewModel.value.settings.appConfig.timeFormat
                            )
                        }.orEmpty()}"
                    timeRange.text = program?.let { Logger.timeRange(it, f.appViewModel.value.settings.appConfig.timeFormat) }.orEmpty()
                    programTitle.text = program?.title.orEmpty()
                    description.text = program?.description.orEmpty()
                    // The logo is loaded asynchronously into imgChannelLogo at a requested size of
                    // 200 by 140.
                    val imageLoader = Coil.imageLoader(imgChannelLogo.context)
                    val request = ImageRequest.Builder(imgChannelLogo.context)
                        .data(channel?.logo)
                        .target(imgChannelLogo)
                        .size(200, 140)
                        .build()
                    imageLoader.enqueue(request)
                }
                return Unit
            }
            1 -> {
                (ownerRef as DetailsFragment).getDetailsState()
                    .state.value = BaseViewModel.LoadResult(BaseViewModel.Kind.SERIES, (arg as SeriesResult).id)
                return Unit
            }
            2 -> {
                val dialog = ownerRef as CatchupDialog
                dialog.onProgramSelected(dialog, arg as Program)
                return Unit
            }
            3 -> {
                val category = arg as Category
                val f = ownerRef as CategoryFragment
                // indexOf returns -1 when the category is not in the fragment's list, and that -1
                // is passed on unchanged.
                f.binding.list.setSelectedPosition(f.categories.indexOf(category))
                return Unit
            }
            // Returns whatever handleError returns instead of Unit.
            4 -> return RecordingService.handleError(ownerRef as RecordingService, arg as Throwable)
            // Toggles between the loading indicator and the content
            5 -> {
                val loading = arg as Boolean?
                val f = ownerRef as ContentFragment
                // Only an explicit true shows the spinner; false and null both show the content.
                when (loading) {
                    true -> f.binding.run {
                        rvContent.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                    }

                    else -> f.binding.run {
                        rvContent.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                    }
                }
                return Unit
            }
            // Shows the subtitle text, hidden when blank
            6 -> {
                val subtitle = arg as String
                val controls = (ownerRef as FragmentPlayerBinding).movieController.binding
                // Whitespace-only text counts as blank and is hidden, though the text is still
                // set.
                controls.txtSubtitles.visibility = if (!subtitle.isBlank()) View.VISIBLE else View.GONE
                controls.txtSubtitles.text = subtitle
                return Unit
            }
            7 -> {
                val state = arg as MediaPlayerCore.State
                (ownerRef as LocalPlayerFragment).movieController.setPlaying(state == MediaPlayerCore.State.Playing)
                return Unit
            }
            else -> {
                val controller = ownerRef as MovieController
                // The controller's onExternalPlayer function is called with no arguments; this
                // callback's own argument is ignored.
                controller.onExternalPlayer.invoke()
                return Unit
            }
        }
    }
}
