/*
 * Shows a full-screen dialog with a row of menus and a list of programs. When a menu gains focus,
 * its programs are loaded through loadPrograms in a coroutine tied to the view lifecycle and
 * submitted to the program adapter. onViewCreated wires both adapters and lays the lists out as a
 * one-row menu grid and a one-column program grid. If selectedProgram was set before the view
 * exists, it also posts a delayed FocusRunnable on the menu row, pointing at the menu whose title
 * matches the program's start date.
 */
package catchup

import actions.ProgramClickAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.GridFocusOut
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import callbacks.CommitRunnable
import app.callbacks.FocusRunnable
import com.welbera.androidiptv.R
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Program
import com.welbera.androidiptv.databinding.DialogCatchupBinding
import app.ext.formatDate
import app.dialogs.FullScreenDialog
import extensions.viewBinding
import app.network.NetworkTaskRunnable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.programs.ProgramAdapter

class CatchupDialog(
    val title: String,
    val menus: List<Menu>,
    val loadPrograms: suspend (Menu) -> List<Program>,
) : FullScreenDialog() {
    /**
     * Read only in onViewCreated, so it must be set before the view is created to have any effect.
     */
    var selectedProgram: Program? = null
    /**
     * The default is type 0 of CatchupDialogCallback, which only casts its two arguments and does
     * nothing else.
     */
    var onProgramSelected: (CatchupDialog, Program) -> Unit =
        CatchupDialogCallback(0)

    /**
     * Both adapters are created lazily, on first use in onViewCreated.
     */
    val menuAdapter by lazy { MenuAdapter() }
    val programAdapter by lazy { ProgramAdapter() }
    /**
     * The binder looks up the programs, actions and title views and throws if any of them is
     * missing.
     */
    val binding: DialogCatchupBinding by viewBinding(DialogCatchupBinder.INSTANCE)
    /**
     * Holds the running load so the next menu focus can cancel it before starting another.
     */
    private var loadJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_catchup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        programAdapter.onItemClick = ProgramClickAction(2, this)
        // This runs on every focus gain of a menu item, so each focus cancels the load of the one
        // before and starts a new coroutine. The coroutine is cancelled with the view, so a picker
        // shown inside a pane loads nothing into a list that is gone.
        menuAdapter.onMenuSelected = { menu ->
            // Loads the programs of the focused menu into the program list
            loadJob?.cancel()
            loadJob = viewLifecycleOwner.lifecycleScope.launch {
                val programs = loadPrograms(menu)
                programAdapter.submitList(programs, CommitRunnable(this@CatchupDialog, 2, programs))
                programAdapter.submitList(loadPrograms(menu), NetworkTaskRunnable(1, this@CatchupDialog))
            }
        }
        // onMenuSelected is assigned above, before the menus are submitted, so focus events from
        // the bound items reach the loader.
        menuAdapter.submitList(menus)
        binding.title.text = title

        // Lists that are not HorizontalGridView fall back to a one-row horizontal grid.
        val actionList = binding.actions as RecyclerView
        actionList.adapter = menuAdapter
        actionList.apply {
            if (this is HorizontalGridView) {
                setNumRows(1)
                GridFocusOut.setFocusOutAllowed(this, false, false)
                GridFocusOut.setFocusOutSideAllowed(this, false, true)
                setItemSpacing(resources.getDimensionPixelOffset(R.dimen.action_button_margin))
            } else {
                // Any other RecyclerView gets a horizontal GridLayoutManager with a span count of
                // 1, which gives a single row of menus.
                this.layoutManager =
                    GridLayoutManager(requireContext(), 1, RecyclerView.HORIZONTAL, false)
            }
        }
        val programList = binding.programs as RecyclerView
        programList.adapter = programAdapter
        programList.apply {
            if (this is VerticalGridView) {
                setNumColumns(1)
                GridFocusOut.setFocusOutAllowed(this, true, false)
                GridFocusOut.setFocusOutSideAllowed(this, false, false)
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            } else {
                // The fallback GridLayoutManager with a span count of 1 and default vertical
                // orientation gives a single column of programs.
                programList.layoutManager = GridLayoutManager(requireContext(), 1)
            }
        }
        selectedProgram?.let { program ->
            val menuPosition =
                menuAdapter.currentList.indexOfFirst {
                    // Menu titles are compared with the program start formatted as "EEE, dd-MM",
                    // for example "Tue, 05-03"; if no title matches, indexOfFirst gives -1.
                    it.title == program.start.formatDate("EEE, dd-MM")
                }
            val actions = binding.actions as RecyclerView
            // postDelayed runs the FocusRunnable on the UI thread 100 ms later, after this method
            // has returned and both adapters are attached.
            actions.postDelayed(FocusRunnable(menuPosition, 1, actions), 100L)
        }
    }

    /**
     * Title, menus, program loader and selection callback of a catch-up dialog.
     */
    class CatchupConfig {
        lateinit var title: String
        lateinit var menus: List<Menu>
        lateinit var loadPrograms: suspend (Menu) -> List<Program>
        lateinit var onProgramSelected: (CatchupDialog, Program) -> Unit
    }
}
