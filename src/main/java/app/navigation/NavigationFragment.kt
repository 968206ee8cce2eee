/*
 * Shows a NavigationViewModel's Menu items in a vertical list backed by a private MenuAdapter, and
 * sends a tapped row's position to onItemSelected. Subclasses supply the details view and state,
 * and may override openSeries, which does nothing here.
 */
package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MenuAdapter
import app.base.BaseFragment
import app.nav.event.NavigationViewModel
import app.playlist.MainViewModel
import views.DetailsView

/**
 * A navigation list: shows the state's items; a click on one is passed to onItemSelected.
 */
abstract class NavigationFragment : BaseFragment() {
    private val adapter = MenuAdapter()

    open fun openSeries(seriesId: Int) {}
    abstract fun onItemSelected(position: Int)
    abstract fun getDetailsView(): DetailsView
    abstract fun getDetailsState(): NavigationViewModel

    fun getPlayerViewModel(): MainViewModel = mainViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@NavigationFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.onItemClick = { position -> onItemSelected(position) }
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and a
        // new one is added when the view is made again.
        getDetailsState().items.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
