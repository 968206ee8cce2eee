/*
 * Runs as a suspending block on a coroutine scope. It waits for the view model's series info, then
 * builds a dialog seeded with the player state's current episode index and episode list, and shows
 * it on the fragment's child fragment manager.
 */
package com.welbera.androidiptv.player.series

import dialogs.SeriesInfoDialog
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the series' info and shows it with its episodes; picking an episode plays it. */
class SeriesInfoLoader(
    private val fragment: SeriesPlayerFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(fragment) {
                val seriesInfo = viewModel.loadSeriesInfo()
                val dialog = SeriesInfoDialog()
                dialog.seriesInfo = seriesInfo
                dialog.episodeIndex = viewModel.playerState.value.index
                dialog.episodes = viewModel.playerState.value.episodes.toList()
                // On a pick, the duration is reset to zero first, then the player data is rebuilt
                // from the dialog's episode index and episodes as they stand when the pick
                // happens.
                dialog.listeners.onEpisodeSelected = {
                    viewModel.setDuration(0L)
                    viewModel.updatePlayerData(dialog.episodeIndex, dialog.episodes.toTypedArray())
                }
                dialog.show(childFragmentManager, "series_info")
    }
}
