/*
 * Acts as a two-argument dialog or list callback whose branch is chosen by kind, with target cast
 * to the fragment, dialog or function that branch acts on. Depending on the branch, p1 is a
 * DialogInterface, a position or a CatchupDialog, and p2 a menu, event or program; arguments a
 * branch does not need are ignored.
 */
package app.menu

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import catchup.CatchupDialog
import app.dialogs.MenuFragment
import app.sports.AutoSportsFragment
import app.nav.event.NavigationFragment
import app.util.emitIn
import com.welbera.dataprovider.models.AutoSportsEvent
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Program

class DialogClickHandler(val kind: Int, val target: Any) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val menuDialog = target as MenuFragment
                (p1 as DialogInterface?)?.dismiss()
                // A null DialogInterface is skipped by the safe call above, but the menu dialog is
                // still dismissed.
                menuDialog.dismiss()
                return Unit
            }
            1 -> {
                val event: AutoSportsEvent = p2 as AutoSportsEvent
                val fragment = target as AutoSportsFragment
                val viewModel = fragment.autoSportsViewModel
                // Only p2 is used in this branch; p1 is ignored.
                viewModel.eventFlow.emitIn(viewModel.viewModelScope, event)
                return Unit
            }
            2 -> {
                val position: Int = p1 as Int
                val menu = p2 as Menu
                val fragment = target as NavigationFragment
                // Reselecting the current position is ignored, so onMenuSelected fires only on a
                // change.
                if (fragment.state.position != position) {
                    fragment.state.position = position
                    fragment.onMenuSelected(position)
                }
                return Unit
            }
            3 -> {
                val catchupDialog: CatchupDialog = p1 as CatchupDialog
                val program = p2 as Program
                @Suppress("UNCHECKED_CAST")
                val onProgram = target as (Program) -> Unit
                // The program callback runs before the catch-up dialog is dismissed.
                onProgram(program)
                catchupDialog.dismiss()
                return Unit
            }
            else -> {
                val fragment = target as Fragment
                (p1 as DialogInterface?)?.dismiss()
                // Finishing the hosting activity closes the whole screen, not only the dialog.
                fragment.requireActivity().finish()
                return Unit
            }
        }
    }
}
