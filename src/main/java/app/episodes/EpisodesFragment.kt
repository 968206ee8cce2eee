package app.episodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.details.DetailsFragment
import com.welbera.androidiptv.views.DetailsView

/** The episodes of the season picked in the seasons navigation, with the details of the selected one. */
class EpisodesFragment : DetailsFragment() {
    private val viewModel: EpisodeViewModel by viewModels()

    override lateinit var detailsView: DetailsView

    override fun getDetailsState() = viewModel

    /** The episodes' view model, read by the episode menu. */
    @get:JvmName("getEpisodeState")
    val detailsState get() = viewModel

    /** Set when an episode's menu is opened. */
    var required = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        detailsView = DetailsView(inflater.context)
        return detailsView
    }

    /** The episodes of the season picked. */
    val detailsAdapter = EpisodeListAdapter()
    /** Set when an episode of the list starts playing, so the next ones follow on. */
    var autoPlay = false

    /** The episodes' view model, the same as [detailsState]. */
    @JvmName("viewModelOf")
    fun getViewModel() = viewModel
}
