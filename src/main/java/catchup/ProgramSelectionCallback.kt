/*
 * A selection callback with CatchupDialog's onProgramSelected signature that does nothing.
 */
package catchup

import com.welbera.dataprovider.models.Program

/**
 * Ignores the selected program.
 */
class ProgramSelectionCallback : Function2<CatchupDialog, Program, Unit> {
    override fun invoke(catchupDialog: CatchupDialog, program: Program) {
    }
}
