package app.channels2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.welbera.androidiptv.views.DetailsView
import com.welbera.dataprovider.models.MovieResult
import java.util.Collections
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.VerticalRecyclerView
import app.details.DetailsFragment
import app.callbacks2.CallbackDispatcher
import app.callbacks2.CallbackDispatcher2
import app.callbacks2.SwitchCallback
import app.ui.EventHandler
import favorites.FavoritesAdapter

/** The user's favourites; the focused one's index goes to the shared view model. A film or a series clicked shows its menu, as on Home. */
class FavoritesFragment : DetailsFragment() {

    val sharedViewModel: ChannelsViewModel by activityViewModels()
    val adapter = FavoritesAdapter()
    lateinit var recyclerView: VerticalRecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = VerticalRecyclerView(inflater.context)
        guidanceView = DetailsView(inflater.context)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(guidanceView)
            addView(recyclerView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView.adapter = adapter
        adapter.focusListener = { EventHandler(10, this).invoke(it) }
        adapter.clickListener = CallbackDispatcher(8, this)
        sharedViewModel.currentChannel.observe(viewLifecycleOwner, CallbackDispatcher2(9, this))
        sharedViewModel.movies.observe(viewLifecycleOwner) { SwitchCallback(7, this)(it) }
        sharedViewModel.series.observe(viewLifecycleOwner) { showSeriesMenu(it, false, false, null) }
        sharedViewModel.favorites.observe(viewLifecycleOwner) { list ->
            adapter.items.clear()
            adapter.items.addAll(list.orEmpty())
            adapter.notifyDataSetChanged()
        }
        sharedViewModel.requestLoad()
    }

    /** The reorder instructions above the list. */
    lateinit var guidanceView: DetailsView

    override val detailsView get() = guidanceView

    override fun getDetailsState() = sharedViewModel

    /** Shows the movie's menu (play, continue, favourite, ...). */
    fun onMovieClick(movie: MovieResult, resume: Boolean, restart: Boolean, extra: (() -> Unit)?) = showMovieMenu(movie, resume, restart, extra)

    /** Drag to reorder: a dragged favourite swaps places with the one it is moved over. */
    class FavoritesListener(private val fragment: FavoritesFragment) : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            Collections.swap(fragment.adapter.items, from, to)
            fragment.adapter.notifyItemMoved(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    /** The same view model as [sharedViewModel]. */
    @JvmName("viewModelOf")
    fun getViewModel() = sharedViewModel

    /** The live player's view model, in the main shell's store (the fragment sits in its content pane). */
    val preview get() = livePlayerViewModel

    /** The same view model as [sharedViewModel]. */
    val viewModel get() = sharedViewModel
}
