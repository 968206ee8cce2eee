/*
 * Hands out objects on demand through one Function0 whose kind, set at construction, picks the
 * branch. Kinds 0, 1, 2, 4, 6 and any other value return an ancestor fragment. Kind 3 builds a
 * list adapter, and kinds 5 and 7 act on the target and return Unit.
 */
package app.callbacks2

import androidx.fragment.app.Fragment
import app.diff.MenuDiffCallback
import app.dialogs.ListDialog
import app.dialogs.SearchItemDialog
import app.movies.MoviesFragment
import app.stream.buildCatchupUrl
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment
import kotlin.jvm.functions.Function0

// View-model owners and a few one-off actions; [kind] selects which one runs.
class SupplierDispatcher(
    private val kind: Int,
    private val target: Fragment
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when(kind) {
            // requireParentFragment throws IllegalStateException when the fragment has no parent
            // fragment.
            0 -> { (target as LivePlayerFragment).requireParentFragment() }
            // Kind 1 climbs two levels, so both ancestors must exist.
            1 -> { (target as LiveControllerFragment).requireParentFragment().requireParentFragment() }
            2 -> { target.requireParentFragment() }
            3 -> {
                val dialog = target as ListDialog
                // The listener is read once and the adapter keeps that reference, so a listener
                // assigned to the dialog later does not reach this adapter.
                val clickListener = dialog.clickListener
                val adapter = ListDialog.ItemAdapter(MenuDiffCallback())
                adapter.clickListener = clickListener
                adapter
            }
            4 -> { target.requireParentFragment() }
            5 -> {
                val fragment = target as CatchupPlayerFragment
                val program = fragment.viewModel.getState().currentProgram
                // With no current program, or when buildCatchupUrl returns null, nothing plays.
                // The !! calls throw if user or server is missing, and a null program title plays
                // as an empty string.
                if (program != null) {
                    val user = fragment.viewModel.settings.user!!
                    val server = fragment.viewModel.settings.server!!
                    val uri = buildCatchupUrl(
                        program,
                        fragment.viewModel.getState().channel.id,
                        user,
                        server,
                        fragment.args.streamFormat,
                        -1L,
                        -1L
                    )
                    if (uri != null) {
                        val title = program.title
                        fragment.play(
                            title ?: "",
                            uri,
                            fragment.viewModel.playbackInfo,
                            false
                        )
                    }
                }
                Unit
            }
            6 -> { target.requireParentFragment() }
            7 -> {
                val fragment = target as MoviesFragment
                val fm = fragment.childFragmentManager
                // The search dialog is shown in the child fragment manager, and each chosen result
                // goes to onSearchResultSelected.
                SearchItemDialog(
                    "Search Movies",
                    "movie",
                    fragment::onSearchResultSelected
                ).show(fm, "SearchItemDialog")
                Unit
            }
            else -> { target.requireParentFragment() }
        }
    }
}
