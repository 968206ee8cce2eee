/*
 * Shows apps in a three-column grid and loads them when the view is created. On each onViewCreated
 * it attaches the click and selection listeners to the adapter, sets the grid layout, and observes
 * appsLiveData before it starts the load. The load runs in the view model's scope, and its result
 * reaches the observer through appsLiveData. The same AppsViewModel serves as both the details
 * state and the base view model, so showApp writes into that shared state.
 */
package apps

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalRecyclerView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.ItemViewHolder
import app.base.BaseViewModel
import app.callbacks2.CallbackDispatcher2
import app.callbacks2.SwitchCallback
import app.common.Result
import app.episodes.ActionCallback
import app.grid.BaseGridFragment
import app.util.Logger
import com.welbera.dataprovider.models.AppItem
import kotlinx.coroutines.launch

class AppsFragment: BaseGridFragment() {

    /**
     * Lazy on the fragment, not on the view, so a recreated view gets the same adapter instance
     * again.
     */
    val adapter: ItemViewHolder by lazy {
        ItemViewHolder()
    }

    /**
     * Scoped to this fragment, so the list and the state set in showApp are kept while the view is
     * destroyed and recreated.
     */
    private val viewModel: AppsViewModel by viewModels()
    val appsViewModel get() = viewModel

    private val onItemClick = CallbackDispatcher2(6, this)

    private val onItemSelected = SwitchCallback(5, this)

    override fun getDetailsState(): BaseViewModel {
        return viewModel
    }

    override val baseViewModel: BaseViewModel
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Takes a reference to invoke, so the adapter calls the dispatcher's invoke directly.
        adapter.clickListener = this.onItemClick::invoke
        adapter.selectionListener = this.onItemSelected


        val recyclerView = getRecyclerView()
        recyclerView.adapter = adapter
        // The column count is set both here and on a VerticalRecyclerView, so change both
        // together. Any other RecyclerView type skips the second call.
        setLayoutManager(GridLayoutManager(requireActivity(), 3))
        (recyclerView as? VerticalRecyclerView)?.setNumColumns(3)

        val updateContent = ActionCallback(4, this)
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed. It is
        // registered before the load starts, so the result is delivered.
        viewModel.appsLiveData.observe(viewLifecycleOwner, updateContent)

        // Load the apps and publish them, or report the failure
        viewModel.viewModelScope.launch(viewModel.handler) {
            // Runs in viewModelScope, so it is not cancelled with the view. A thrown exception
            // goes to handler, and no error is logged.
            val response = viewModel.repository.getApps()
            if (response.status == Result.ResultStatus.SUCCESS) {
                // A successful response with null data publishes an empty list.
                viewModel.appsLiveData.value = response.data ?: emptyList()
            } else Logger.log(viewModel, "Error getting apps")
        }
    }

    /** The selected app: the details pane shows it (a click launches it, through the activity's appLaunch). */
    fun showApp(app: AppItem) {
        viewModel.state.value = app
    }
}
