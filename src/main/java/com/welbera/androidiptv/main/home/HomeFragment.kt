package com.welbera.androidiptv.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks2.ActionHandler
import app.callbacks2.CallbackDispatcher2
import app.callbacks2.SwitchCallback
import app.details.DetailsFragment
import app.episodes.ActionCallback
import app.playlist.FragmentActionHandler
import app.util.SectionState
import app.utils.collectIn
import com.welbera.androidiptv.databinding.FragmentContentGridBinding
import com.welbera.androidiptv.views.DetailsView
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult
import events.EventHandler

/** The home screen: sections of movies, series, channels, apps, themes and notifications. */
class HomeFragment : DetailsFragment() {

    val viewModel by viewModels<HomeViewModel>()

    private lateinit var binding: FragmentContentGridBinding

    override val detailsView: DetailsView
        get() = binding.detailsView

    override fun getDetailsState() = viewModel

    /** The sections' rows: a focused item fills the details pane, a clicked one opens. */
    private val rows by lazy { SectionAdapter(EventHandler(1, this), FragmentActionHandler<Any?, Any?, Any?>(2, this)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContentGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** The panel that describes the focused item. */
    fun detailsView() = detailsView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rows.scope = viewLifecycleOwner.lifecycleScope
        binding.list.adapter = rows
        viewModel.sectionsFlow.collectIn(lifecycleScope, viewLifecycleOwner) { rows.submitList(it) }
        viewModel.movieResults.observe(viewLifecycleOwner, CallbackDispatcher2(11, this))
        viewModel.seriesResults.observe(viewLifecycleOwner) { SwitchCallback(8, this)(it) }
        viewModel.channelResults.observe(viewLifecycleOwner) { ActionCallback(7, this)(it) }
        viewModel.appItems.observe(viewLifecycleOwner) { ActionHandler(12, this)(it) }
        viewModel.themeResults.observe(viewLifecycleOwner) { applyTheme(it) }
    }

    /** Loads the sections again, once the sync has brought new data. */
    override fun onRefresh() = viewModel.requestLoad()

    /** Shows the movie's menu. */
    fun openMovie(movie: MovieResult, resume: Boolean, restart: Boolean, extra: (() -> Unit)?) =
        showMovieMenu(movie, resume, restart, extra)

    /** Shows the series' menu. */
    fun openSeries(series: SeriesResult, resume: Boolean, restart: Boolean, extra: (() -> Unit)?) =
        showSeriesMenu(series, resume, restart, extra)

    fun onSeriesClick(series: SeriesResult, resume: Boolean, restart: Boolean, extra: (() -> Unit)?) =
        openSeries(series, resume, restart, extra)

    /** Plays the channel in the live player. */
    fun openChannel(channel: ChannelResult) = livePlayerViewModel.playChannel(channel)

    /** Starts the app's package; an app that is not installed is not started. */
    fun openApp(app: AppItem) {
        requireContext().packageManager.getLaunchIntentForPackage(app.packageName.orEmpty())?.let { startActivity(it) }
    }

    /** Hands the theme to the activity's navigation. */
    fun applyTheme(theme: AppTheme) {
        mainViewModel().navigationLiveData.value = theme
    }

    /** The selected section item. */
    val sectionState = SectionState.Holder()

    /** The same view model as [viewModel]. */
    val detailsViewModel get() = viewModel
}
