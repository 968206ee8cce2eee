/*
 * Gives content screens an inflated grid layout whose details pane and list both come from the
 * binding. Subclasses supply two view models and may swap the list's layout manager.
 */
package app.movies

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModel
import app.details.DetailsFragment
import com.welbera.androidiptv.databinding.FragmentContentGridBinding
import com.welbera.androidiptv.views.DetailsView

/** A paged content grid under the details pane of its selected item. */
abstract class BaseFragment : DetailsFragment() {
    /**
     * This is set only in onCreateView, and detailsView, recyclerView and setRecyclerLayoutManager
     * all read it, so calling them before the view exists throws.
     */
    lateinit var binding: FragmentContentGridBinding

    abstract val viewModel: BaseViewModel

    abstract fun contentViewModel(): BaseViewModel

    override val detailsView: DetailsView
        get() = binding.detailsView

    val recyclerView: RecyclerView
        get() = binding.list

    /**
     * The details pane takes its state from contentViewModel rather than viewModel, so overriding
     * contentViewModel changes what the pane shows.
     */
    override fun getDetailsState() = contentViewModel()

    fun setRecyclerLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContentGridBinding.inflate(inflater, container, false)
        return binding.root
    }
}

/** Hands the grid's key events to [handler]; a true result consumes the event. */
fun VerticalGridView.setOnKeyEvent(handler: (KeyEvent?) -> Any?) = setOnKeyInterceptListener { handler(it) == true }
