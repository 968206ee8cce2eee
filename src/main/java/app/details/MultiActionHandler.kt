/*
 * One callback type that serves several unrelated actions, chosen by branch. The fields first and
 * second hold captured values that each branch casts to its own types, and p1 is the call's
 * argument. Branch 0 reports a series, branch 1 selects a player track, branch 2 records sync
 * progress, and every other branch starts a suspend block on a DAO.
 */
package app.details

import app.local.MovieDao
import app.local.PlaylistDao
import android.widget.Toast
import com.welbera.androidiptv.workmanager.SyncWorker
import com.welbera.dataprovider.models.SeriesResult
import app.util.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import app.menu.MenuItem
import dev.sajidali.onplayer.core.MediaPlayerCore
import app.dialogs.MenuFragment

class MultiActionHandler(
    val first: Any,
    val branch: Int,
    val second: Any
) : Function1<Any,Any> {
    /**
     * If first, second or p1 has the wrong type for the chosen branch, the cast throws
     * ClassCastException.
     */
    override operator fun invoke(p1: Any): Any {
        // The branch picks which of the merged actions runs
        when (branch) {
            0 -> {
                val reason = p1 as String
                val owner = first as DetailsFragment
                val series = second as SeriesResult
                val viewModel = owner.getDetailsState()
                val seriesId = series.id
                // The reason is the text submitted in the input dialog that MenuClickHandler id 13
                // opens.
                viewModel.reportStream(series.name, seriesId,
                            "Series", reason)
                Toast.makeText(owner.requireContext(), "Reported successfully",
                        Toast.LENGTH_SHORT).show()
                return Unit
            }
            1 -> {
                val menuItem = p1 as MenuItem
                val playerCore = first as MediaPlayerCore
                val dialog = second as MenuFragment
                // Id -2 clears the track by passing null; any other id is passed as its decimal
                // string, for example 5 becomes "5".
                when (menuItem.id) {
                    -2 -> playerCore.selectTrack(null)
                    else -> {
                        playerCore.selectTrack((menuItem.id).toString())
                    }
                }

                dialog.dismiss()
                return Unit
            }
            2 -> {
                val count = p1 as Int
                val processed = first as Ref.IntRef
                val worker = second as SyncWorker
                // The count is stored on every call, but it is logged and published only at
                // multiples of 1000: 1000 and 2000 qualify, 1500 does not, and 0 also qualifies.
                processed.element = count
                if (count % 1000 == 0) {
                        Logger.log(worker, "Synced " + count + " Items")
                        worker.setProgressAsync(worker.createProgressData(processed.element))
                }
                return Unit
            }
            else -> {
                // All remaining branches run the movie sync block on the dao and return its result.
                val movieSyncContinuation = p1 as Continuation<Unit>
                // Runs the block with the MovieDao as its receiver. The block's result, or the
                // coroutine-suspended marker if it suspends, goes straight back to the caller.
                return (second as suspend PlaylistDao<*>.() -> Unit).startCoroutineUninterceptedOrReturn(first as MovieDao,
                        movieSyncContinuation) as Any
            }
        }
    }
}
