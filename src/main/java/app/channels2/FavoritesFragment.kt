package app.channels2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.VerticalRecyclerView
import app.base.BaseFragment
import app.ui.EventHandler
import favorites.FavoritesAdapter

/** The user's favourites; the focused one's index goes to the shared view model. */
class FavoritesFragment : BaseFragment() {

    val sharedViewModel: ChannelsViewModel by activityViewModels()
    val adapter = FavoritesAdapter()
    lateinit var recyclerView: VerticalRecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = VerticalRecyclerView(inflater.context)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView.adapter = adapter
        adapter.focusListener = { EventHandler(10, this).invoke(it) }
        sharedViewModel.favorites.observe(viewLifecycleOwner) { list ->
            adapter.items.clear()
            adapter.items.addAll(list.orEmpty())
            adapter.notifyDataSetChanged()
        }
    }
}
