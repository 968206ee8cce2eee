package app.episodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks2.CallbackDispatcher2
import app.callbacks2.SwitchCallback
import app.details.DetailsFragment
import com.welbera.androidiptv.databinding.FragmentContentGridBinding
import com.welbera.androidiptv.views.DetailsView
import kotlinx.coroutines.launch

/** The episodes of the season picked in the seasons navigation, with the details of the selected one. */
class EpisodesFragment : DetailsFragment() {
    private val viewModel: EpisodeViewModel by viewModels()

    lateinit var binding: FragmentContentGridBinding

    override val detailsView: DetailsView
        get() = binding.detailsView

    override fun getDetailsState() = viewModel

    /** The episodes' view model, read by the episode menu. */
    @get:JvmName("getEpisodeState")
    val detailsState get() = viewModel

    /** Set when an episode's menu is opened. */
    var menuOpened = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContentGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The season picked (an [EpisodeArgs] from the seasons navigation) loads its episodes into the
     * list; a focused episode shows its details, a click plays it and a long click opens its menu.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        episodesAdapter.focusListener = CallbackDispatcher2(2, this)::invoke
        episodesAdapter.clickListener = SwitchCallback(1, this)
        episodesAdapter.menuListener = ActionCallback(0, this)
        binding.list.adapter = episodesAdapter
        viewModel.episodes.observe(viewLifecycleOwner) { episodesAdapter.submitList(it) }
        mainViewModel.events.observe(viewLifecycleOwner, ObserverCallback(this, 0))
    }

    /** Back from the player, the episodes show how far each was watched. */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { viewModel.updateTimestamps() }
    }

    /** The episodes of the season picked. */
    val episodesAdapter = EpisodeListAdapter()
    /** Set when an episode of the list starts playing, so the next ones follow on. */
    var autoPlay = false

    /** The episodes' view model, the same as [detailsState]. */
    @JvmName("viewModelOf")
    fun getViewModel() = viewModel
}
