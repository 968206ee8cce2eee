package app.series

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModel
import app.movies.BaseFragment
import app.ui.EventHandler
import app.util.collectIn
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.SortOrder2
import kotlinx.coroutines.Job

/** The series of a category in a 5-column grid, in the chosen sort order. */
class SeriesFragment : BaseFragment() {

    override val viewModel: SeriesViewModel by viewModels()
    val seriesAdapter by lazy { SeriesAdapter() }
    private var updateJob: Job = Job()

    val listView: RecyclerView
        get() = recyclerView

    override fun contentViewModel(): BaseViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        seriesAdapter.focusListener = { viewModel.state.value = BaseViewModel.LoadResult(BaseViewModel.Kind.SERIES, it.id) }
        seriesAdapter.clickListener = { showSeriesMenu(it, true, false, null) }
        mainViewModel.navigationLiveData.observe(viewLifecycleOwner, Observer { if (it is Int) sortSeries(it, viewModel.sortOrderLiveData.value ?: viewModel.sortOrder) })
        // The menu's sort order re-sorts the grid; sortSeries stores the order but does not set it again.
        viewModel.sortOrderLiveData.observe(viewLifecycleOwner, EventHandler(2, this)::invoke)
        setRecyclerLayoutManager(GridLayoutManager(requireContext(), 5))
        binding.list.setNumColumns(5)
        arguments?.getInt("category")?.also { sortSeries(it, viewModel.sortOrderLiveData.value ?: viewModel.sortOrder) }
    }

    /** Shows the series of [categoryId] in [order], and keeps that order for the next start. */
    fun sortSeries(categoryId: Int, order: SortOrder2) {
        viewModel.selectedCategory.value = categoryId
        viewModel.preferences?.store?.entry("key_series_sort_order2")?.set(order.name)
        updateJob.cancel()
        @Suppress("UNCHECKED_CAST")
        updateJob = Pager(PagingConfig(pageSize = 20)) {
            SeriesSortSupplier(viewModel, categoryId, order).invoke() as PagingSource<Int, SeriesResult>
        }.flow.cachedIn(viewModel.viewModelScope)
            .collectIn(lifecycleScope, viewLifecycleOwner, SeriesUpdateCoroutine(this))
    }

    /** Set while the grid shows a search result; BACK then shows the category again. */
    var searchActive = false

    /** The same flag as [searchActive]. */
    var pendingBack: Boolean
        get() = searchActive
        set(value) { searchActive = value }
}
