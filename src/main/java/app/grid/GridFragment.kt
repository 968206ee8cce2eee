/*
 * Shows channels in a four-column grid from paged data in its fragment-scoped view model. When the
 * view is created it wires item clicks and navigation and configures the grid. It then asks for
 * the latest page unless the base class says it is loaded, and observes the results.
 */
package app.grid

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView as VerticalRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks2.CallbackDispatcher2
import app.callbacks2.SwitchCallback
import app.channels.ChannelAdapter
import app.episodes.ObserverCallback
import androidx.lifecycle.Observer
import com.welbera.androidiptv.R

class GridFragment : BaseGridFragment() {

    val adapter: ChannelAdapter by lazy {
        ChannelAdapter()
    }

    private val channelClickListener = CallbackDispatcher2(8, this)
    val gridViewModel: GridViewModel by viewModels()

    override val baseViewModel: GridViewModel
        get() = gridViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each item click is forwarded to the one dispatcher created with the fragment.
        adapter.itemClickListener = channelClickListener::invoke

        mainViewModel.navigationLiveData.observe(viewLifecycleOwner, ObserverCallback(this, 1))
        val gridView = getRecyclerView()
        gridView.adapter = adapter

        setLayoutManager(GridLayoutManager(requireContext(), 4))

        if (gridView is VerticalRecyclerView) {
            val columnCount = 4
            gridView.setNumColumns(columnCount)

            val spacingPixels = gridView.resources.getDimensionPixelOffset(R.dimen.lb_categories_row_padding_start)
            gridView.setItemSpacing(spacingPixels)
        }

        // Skipped when already loaded, so a recreated view reuses the existing pager instead of
        // starting over.
        if (!loaded) {
            gridViewModel.loadPage(-1)
        }
        // Read only after loadPage, because loadPage replaces the results field with a new
        // LiveData rather than updating the old one.
        val results = gridViewModel.results
        results.observe(viewLifecycleOwner, ObserverWrapper(SwitchCallback(6, this)))

    }

    /** Hands each value to [fn]. */
    class ObserverWrapper<T>(private val fn: (T) -> Any?) : Observer<T> {
        override fun onChanged(value: T) {
            fn(value)
        }
    }
}
