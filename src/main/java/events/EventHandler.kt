/*
 * Dispatches a two-argument callback by id. Id 1 handles selecting an item on the home screen, id
 * 0 opens the auto-sports event details, and any other id handles a dialog.
 */
package events

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.sports.AutoSportsFragment
import app.util.SectionState
import com.welbera.androidiptv.main.home.HomeFragment
import com.welbera.dataprovider.models.AutoSportsEvent
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SectionItem
import com.welbera.dataprovider.models.SeriesResult
import kotlinx.coroutines.launch

/**
 * The id chooses the branch and what target must be. 1 needs a HomeFragment, 0 an
 * AutoSportsFragment, and any other id a (DialogInterface) -> Unit. A mismatch throws
 * ClassCastException.
 */
class EventHandler (private val id: Int, private val target: Any): (Any?, Any?) -> Unit {

    /**
     * Only the dialog branch reads p1, and only the other two branches read p2.
     */
    override fun invoke(p1: Any?, p2: Any?): Unit {
        when (id) {
            1 -> {
                val fragment = (target as HomeFragment)
                val item = (p2)
                if (item is SectionItem) {
                    // Clearing the view and the selection first keeps the previous item's lines
                    // and selection from remaining.
                    fragment.detailsView().reset()
                    fragment.viewModel.selected = null
                    // A live item is stored with a null category, while other types keep
                    // item.categoryId.
                    fragment.sectionState.selected.value = SectionState(item.id, when(item.type) {
                        "live" -> null
                        else -> item.categoryId
                    })
                    // Types not listed here only update the section state and the reset done
                    // above.
                    when(item.type) {
                        // Only live and notification items fill the details view here
                        "live", "notification" -> fragment.detailsView().apply {
                            setLine1(item.name)
                            setLine2(null)
                            setLine3(item.description)
                        }
                        "movie" -> fragment.viewModel.select(BaseViewModel.Item(BaseViewModel.Kind.MOVIE, item.streamId))
                        "series" -> fragment.viewModel.select(BaseViewModel.Item(BaseViewModel.Kind.SERIES, item.streamId))
                        "app" -> fragment.viewModel.viewModelScope.launch(fragment.viewModel.handler) {
                            fragment.viewModel.getApp(item)
                        }
                        "theme" -> fragment.viewModel.viewModelScope.launch(fragment.viewModel.handler) {
                            fragment.viewModel.getTheme(item)
                        }
                    }
                } else if(item is MovieResult) {
                    // Unlike SectionItem, these branches neither reset the details view nor clear
                    // viewModel.selected.
                    fragment.viewModel.select(BaseViewModel.Item(BaseViewModel.Kind.MOVIE, item.streamId))
                } else if(item is ChannelResult) {
                    fragment.detailsView().apply {

                        setLine1(item.name)
                        setLine2(null)
                        setLine3(null)
                    }
                } else if(item is SeriesResult) {
                    // Series results select by seriesId, whereas SectionItem and History use
                    // streamId.
                    fragment.viewModel.select(BaseViewModel.Item(BaseViewModel.Kind.SERIES, item.seriesId))
                } else if(item is History) {
                    // History entries of any type other than movie or series are ignored.
                    when(item.type) {
                        "movie" -> fragment.viewModel.select(BaseViewModel.Item(BaseViewModel.Kind.MOVIE, item.streamId))
                        "series" -> fragment.viewModel.select(BaseViewModel.Item(BaseViewModel.Kind.SERIES, item.streamId))
                    }
                }
            }
            0 -> {
                val fragment = (target as AutoSportsFragment)
                // Throws for a null or non-AutoSportsEvent argument. The event is not passed on,
                // because showEventDetails takes no argument.
                p2 as AutoSportsEvent
                // The fragment's lifecycleScope cancels this call when the fragment is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.showEventDetails()
                }
            }
            else -> {
                // With a null dialog, neither dismiss nor the callback runs.
                val dialog = (p1) as DialogInterface?
                @Suppress("UNCHECKED_CAST")
                val callback = target as (DialogInterface) -> Unit
                dialog?.dismiss()
                // The callback receives the dialog after it has been dismissed.
                dialog?.let { callback(it) }
            }
        }
    }

}
