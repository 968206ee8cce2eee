/*
 * Shows movies in a five-column grid, either paged for one category and sort order or as the
 * single picked search result. The "category" argument and Int values from the shared navigation
 * data both go through updateMovies. updateMovies cancels the previous load, records the order in
 * the view model and starts a new paged collection. A search request opens a dialog whose pick
 * comes back through onSearchResultSelected. In both paths the adapter's focus listener is told
 * about the first item shown.
 */
package app.movies

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView as VerticalRecyclerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.MoviesAdapter
import app.base.BaseViewModel
import app.callbacks2.SwitchCallback
import app.episodes.ActionCallback
import app.keys.KeyEventHandler
import app.listeners.SelectListener
import app.observers.SortOrderObserver
import app.utils.collectIn
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SortOrder2
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

class MoviesFragment : BaseFragment() {

    /**
     * Set true when the search dialog opens and when a result is picked.
     */
    var searchActive = false
    private val adapter by lazy { MoviesAdapter() }
    override val viewModel: MoviesViewModel by viewModels()
    /**
     * Starts as a plain Job so the first cancel in updateMovies has a job to act on.
     */
    private var updateJob: Job = Job()
    private val focusListener = SwitchCallback(9, this)
    private val longClickListener = ActionCallback(8, this)
    private val selectListener = SelectListener(13, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.focusListener = focusListener
        adapter.longClickListener = longClickListener
        adapter.selectListener = selectListener

        mainViewModel.navigationLiveData.observe(viewLifecycleOwner, CategorySelectListener(this))
        mainViewModel.toastLiveData.observe(viewLifecycleOwner, SearchButtonListener(this))

        binding.list.setOnKeyEvent(KeyEventHandler(5, this))

        viewModel.sortOrderLiveData.observe(viewLifecycleOwner, SortOrderObserver(9, this))

        with(recyclerView) {
            // The layout manager and setNumColumns both use 5 so the span matches whichever grid
            // type recyclerView is.
            setRecyclerLayoutManager(GridLayoutManager(requireContext(), 5))
            adapter = this@MoviesFragment.adapter
            if (this is VerticalRecyclerView) {
                setNumColumns(5)
            }
        }
        // getInt returns 0 when the bundle lacks "category", so category 0 is loaded then; with no
        // arguments nothing loads until navigation sends an id.
        arguments?.getInt("category")?.also {
            updateMovies(it, viewModel.sortOrderLiveData.value)
        }
    }

    override fun contentViewModel(): BaseViewModel = viewModel

    fun onSearchResultSelected(result: Any) {
        if (result is MovieResult) {
            searchActive = true
            // Show only the selected search result in the grid
            recyclerView.swapAdapter(adapter, false)
            adapter.submitData(lifecycle, PagingData.from(listOf(result)))
            // The list is shown later, so the chosen result itself is reported to the listener.
            adapter.focusListener?.invoke(result)
            recyclerView.requestFocus()
        }
    }

    fun updateMovies(categoryId: Int, sortOrder: SortOrder2?) {
        viewModel.category = categoryId
        // Stops the old collection so its pages cannot overwrite the grid; its completion handler
        // then cancels that load's cache.
        updateJob.cancel(null)
        // A null order, for example before any order is published, falls back to DEFAULT.
        val order = sortOrder ?: SortOrder2.DEFAULT
        viewModel.updateSortOrder(order)
        // The pages are cached for this category and order alone; the cache ends with their
        // collection.
        val cache = viewModel.viewModelScope + Job()
        updateJob = Pager(
            PagingConfig(pageSize = 20, prefetchDistance = 40)
        ) {
            viewModel.repository.getMovies(categoryId, order)
        }.flow.cachedIn(cache)
            .collectIn(lifecycleScope, viewLifecycleOwner, Dispatchers.IO) { pagingData ->
                withContext(Dispatchers.Main) {
                    recyclerView.swapAdapter(adapter, false)
                    // Report the first loaded item to the adapter's listener once its first page
                    // is shown; submitData returns only when this data is replaced.
                    val report = launch(start = CoroutineStart.UNDISPATCHED) {
                        adapter.onPagesUpdatedFlow.first()
                        if (adapter.itemCount > 0) {
                            adapter.peek(0)?.let { item -> adapter.focusListener?.invoke(item) }
                        }
                    }
                    // Suspends until the next PagingData arrives, so the report coroutine is
                    // cancelled only after it has either fired or become stale.
                    adapter.submitData(pagingData)
                    report.cancel()
                }
            }
        // Runs on cancel as well as normal end, so each replaced load releases its cache.
        updateJob.invokeOnCompletion { cache.cancel() }
    }
}
