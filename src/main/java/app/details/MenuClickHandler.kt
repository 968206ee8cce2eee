/*
 * Handles clicks in a series menu dialog. The clicked Menu's id picks one action: open the series,
 * add it to or remove it from favorites, report it, show its trailer, run a search callback, or
 * set the sort order. The dialog is dismissed after every id.
 */
package app.details

import app.callbacks2.SwitchFunction0
import app.dialogs.InputDialog
import app.dialogs.MenuFragment
import app.dialogs.TrailerDialog
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.SortOrder2

class MenuClickHandler(
    val owner: DetailsFragment,
    val series: SeriesResult,
    val dialog: MenuFragment,
    val callback: Function0<Unit>?
) : Function1<Any,Any> {
    override operator fun invoke(it: Any): Unit {
        // A value that is not a Menu throws ClassCastException before any action runs.
        it as Menu
            when (it.id) {
                1 -> owner.openSeries(series.id)
                2 -> owner.getDetailsState()
                    .addToFavorites(series.id, "series")
                3 -> owner.getDetailsState()
                    .removeFromFavorites(series.id, "series")
                // The submitted text goes to MultiActionHandler branch 0, which reports the series
                // with that text as the reason.
                13 -> {
                    val fragmentManager = owner.childFragmentManager
                    val inputDialog = InputDialog()
                    inputDialog.title = series.name
                    inputDialog.onSubmit = MultiActionHandler(owner, 0, series)
                    inputDialog.show(fragmentManager, null)
                }
                14 -> {
                    dialog.dismiss()
                    val trailer = series.trailer
                    // If there is no trailer, no dialog opens, but the volume below is still set
                    // to 0.
                    if (trailer != null) {
                            val trailerDialog = TrailerDialog(trailer,
                                    { SwitchFunction0(8, owner).invoke() })
                            val fragmentManager = owner.childFragmentManager
                            trailerDialog.show(fragmentManager, null)
                    }
                    // Sets the player view model's volume to 0 whether or not a trailer dialog
                    // opened.
                    owner.getPlayerViewModel()
                .volume.value = 0.0f
                }
                15 -> {
                    val onSearch = callback
                    // With a callback, the callback runs and the early dismiss is skipped; the
                    // dismiss at the end runs in both cases.
                    if (onSearch != null) {
                            onSearch.invoke()
                    } else {
                            dialog.dismiss()
                    }
                }
                // Ids 9 to 12 pick the sort order
                9 -> owner.getDetailsState()
                    .sortOrderLiveData
                    .setValue(SortOrder2.DEFAULT)

                10 -> owner.getDetailsState()
                    .sortOrderLiveData
                    .setValue(SortOrder2.A_TO_Z)

                11 -> owner.getDetailsState()
                    .sortOrderLiveData
                    .setValue(SortOrder2.Z_TO_A)

                12 -> owner.getDetailsState()
                    .sortOrderLiveData
                    .setValue(SortOrder2.DATE_ADDED)

                else -> {
                }
            }

            // Runs for every id, including unknown ids and the branches that have already
            // dismissed the dialog.
            dialog.dismiss()
    }
}
