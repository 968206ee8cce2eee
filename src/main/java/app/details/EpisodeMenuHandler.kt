/*
 * Handles a click in an episode menu dialog. It starts playback of the episodes from the given
 * index, using a player chosen by the menu id, and then dismisses the dialog.
 */
package app.details

import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Episode
import app.common.EmptyPlayerItem
import app.dialogs.MenuFragment

class EpisodeMenuHandler(
    val owner: DetailsFragment,
    val episodes: List<Episode>,
    val index: Int,
    val dialog: MenuFragment
) : Function1<Any,Any> {
    override operator fun invoke(it: Any): Unit {
        // A value that is not a Menu throws ClassCastException here, so the dialog is left open.
        it as Menu
            val defaultPlayer = EmptyPlayerItem
            // Ids 1 and 2 both use the empty player and differ only in the boolean passed to
            // playEpisodes.
            when (it.id) {
                1 -> owner.playEpisodes(episodes,
                        index, true, defaultPlayer)
                2 -> owner.playEpisodes(episodes,
                        index, false, defaultPlayer)
                else -> {
                    // Other ids point to a player, offset by 100
                    val player = owner.getDetailsState()
                        .playerItems()
                        .firstOrNull { item -> it.id == item.id + 100 }
                    // If no player matches, nothing plays but the dialog still closes; for
                    // example, menu id 103 selects the player with id 3.
                    if (player != null) {
                            owner.playEpisodes(episodes,
                                    index, true, player)
                    }
                }
            }

            dialog.dismiss()
    }
}
