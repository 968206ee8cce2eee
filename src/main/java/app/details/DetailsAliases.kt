package app.details

import app.base.BaseViewModel
import app.callbacks2.LivePlayerViewModel

/** The chosen sort order, as [BaseViewModel.sortOrderLiveData]. */
val BaseViewModel.sortOrder get() = sortOrderLiveData

/** Marks an item as a favourite, as [BaseViewModel.addToFavorites]. */
fun BaseViewModel.addFavorite(id: Int, type: String) = addToFavorites(id, type)

/** Unmarks a favourite, as [BaseViewModel.removeFromFavorites]. */
fun BaseViewModel.removeFavorite(id: Int, type: String) = removeFromFavorites(id, type)

/** The live player's volume, as [LivePlayerViewModel.volume]. */
val LivePlayerViewModel.volumeState get() = volume

/** Reports a stream's problem, as [BaseViewModel.reportStream]. */
fun BaseViewModel.report(name: String, id: Int, type: String, message: String) = reportStream(name, id, type, message)
