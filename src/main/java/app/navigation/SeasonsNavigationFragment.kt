/*
 * Shows a series' seasons in a navigation list and turns a picked season into an episode request.
 * The series id is read lazily from the arguments; when present, onViewCreated loads seasons off
 * the main thread, sorts them by number and publishes them in the view model's items, which
 * onItemSelected later reads.
 */
package app.navigation

import android.os.Bundle
import android.view.View
import app.episodes.EpisodeArgs
import app.nav.event.NavigationViewModel
import app.playlist.MainViewModel
import app.repository.SeasonsLoader
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Season
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import views.DetailsView

class SeasonsNavigationFragment : NavigationFragment() {

    private val detailsView = lazy(InstanceSupplier(0))
    private val seriesId by lazy(DeferredValueSupplier(0, this))
    /**
     * The owner resolves to this fragment, so the view model is scoped to it; NONE skips
     * synchronization, so this lazy must be touched from one thread only.
     */
    private val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerSupplier(FragmentOwnerSupplier(this)))
    private val viewModel: SeasonsNavigationViewModel by createViewModelLazy(
        SeasonsNavigationViewModel::class, ViewModelStoreGetter(owner),
        CreationExtrasGetter(owner),
        ViewModelFactoryGetter(this, owner)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -1 means no series argument was given, and nothing is loaded.
        if ((seriesId as Number).toInt() != -1) {
            val seasonsViewModel = viewModel
            val id = (seriesId as Number).toInt()
            val scope = seasonsViewModel.viewModelScope
            scope.launch(seasonsViewModel.exceptionHandler) {
                val liveData = seasonsViewModel.items
                val seasons = withContext(Dispatchers.IO, SeasonsLoader(seasonsViewModel.repository, id, null))
                // After withContext the coroutine is back on viewModelScope's main dispatcher, so
                // setting the value directly is allowed.
                liveData.value = seasons.sortedWith(SeasonComparator())
            }
        }
    }

    override fun openSeries(seriesId: Int) {}

    override fun onItemSelected(position: Int) {
        val list: List<Menu>? = viewModel.items.value
        var season: Season? = null
        // An out-of-range position, e.g. 5 in a three-item list, or a non-season item ends below
        // without sending an event.
        val menu: Menu? = if (list != null) list.getOrNull(position) else null
        if (menu is Season) {
            season = menu
        }
        if (season == null) {
            return
        }
        val mainViewModel: MainViewModel = getPlayerViewModel()
        // The event pairs the series id from the arguments with the selected season's number,
        // which the episode fetch filters by.
        val event = EpisodeArgs(
            (seriesId as Number).toInt(),
            season.seasonNumber
        )
        mainViewModel.events.send(event)
    }

    override fun getDetailsView(): DetailsView = detailsView.value as DetailsView
    override fun getDetailsState(): NavigationViewModel = viewModel
}
