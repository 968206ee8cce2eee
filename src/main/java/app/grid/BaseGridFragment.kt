/*
 * Inflates one binding that holds both the grid list and the details pane. DetailsFragment gets
 * the pane, and the subclass's baseViewModel becomes its details state. getRecyclerView,
 * setLayoutManager and detailsView all read the lateinit binding, so they throw if called before
 * onCreateView.
 */
package app.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModel
import app.details.DetailsFragment
import com.welbera.androidiptv.databinding.FragmentContentGridBinding
import com.welbera.androidiptv.views.DetailsView

/** A grid under the details pane; [loaded] is set once its first view is gone. */
abstract class BaseGridFragment : DetailsFragment() {
    lateinit var binding: FragmentContentGridBinding

    /**
     * Starts false, and onDestroyView sets it to true. Nothing here resets it, so it stays true
     * for the rest of the fragment's life, even after a new view is created.
     */
    var loaded = false

    abstract val baseViewModel: BaseViewModel

    override val detailsView: DetailsView
        get() = binding.detailsView

    override fun getDetailsState() = baseViewModel

    fun getRecyclerView(): RecyclerView = binding.list

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        getRecyclerView().layoutManager = layoutManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContentGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = true
    }
}
