package com.welbera.androidiptv.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.util.SectionState
import com.welbera.androidiptv.views.DetailsView
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult

/** The home screen: sections of movies, series, channels, apps, themes and notifications. */
class HomeFragment : BaseFragment() {

    val viewModel by viewModels<HomeViewModel>()

    private lateinit var details: DetailsView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        details = DetailsView(inflater.context)
        return details
    }

    /** The panel that describes the focused item. */
    fun detailsView() = details

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.movieResults.observe(viewLifecycleOwner) { openMovie(it, false, false, null) }
        viewModel.seriesResults.observe(viewLifecycleOwner) { openSeries(it, false, false, null) }
        viewModel.channelResults.observe(viewLifecycleOwner) { openChannel(it) }
        viewModel.appItems.observe(viewLifecycleOwner) { openApp(it) }
        viewModel.themeResults.observe(viewLifecycleOwner) { applyTheme(it) }
    }

    /** Hands the movie to the activity's navigation. */
    fun openMovie(movie: MovieResult, resume: Boolean, restart: Boolean, extra: Any?) {
        mainViewModel().navigationLiveData.value = movie
    }

    /** Hands the series to the activity's navigation. */
    fun openSeries(series: SeriesResult, resume: Boolean, restart: Boolean, extra: Any?) {
        mainViewModel().navigationLiveData.value = series
    }

    fun onSeriesClick(series: SeriesResult, resume: Boolean, restart: Boolean, extra: Any?) =
        openSeries(series, resume, restart, extra)

    /** Hands the channel to the activity's navigation. */
    fun openChannel(channel: ChannelResult) {
        mainViewModel().navigationLiveData.value = channel
    }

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
