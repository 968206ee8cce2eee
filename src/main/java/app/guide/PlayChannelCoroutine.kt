/*
 * Starts playback of a channel chosen in the guide. It reads the playlist manager's state once,
 * then on the main thread records the channel as last played and picks a route. The empty player
 * item means the in-app player, which either reuses the current playlist item or launches a fresh
 * playback coroutine in the player view model's scope. Any other item sends the channel's ts
 * stream to that external app. Any exception is printed and swallowed.
 */
package app.guide

import androidx.lifecycle.viewModelScope
import app.callbacks2.PlayChannelCoroutine as StartPlaybackCoroutine
import app.common.EmptyPlayerItem
import app.playback.getStreamUrl
import app.playlist.PlaybackMode
import app.playlist.PlaylistManager
import app.util.ViewInflater
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.dataprovider.models.Program
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun GuideFragment.PlayChannelCoroutine(
    channel: Channel,
    item: PlayerItem,
    program: Program?,
    fullScreen: Boolean
) {
    try {
        // The reuse check below compares against this snapshot, taken before switching to the main
        // dispatcher.
        val state = channelViewModel.playlistManager.state.value
        var lastChannel: PlaylistManager.Item? = null
        // currentItem is only read on a non-empty playlist. Otherwise lastChannel stays null
        // and playback starts fresh.
        if (state.playlistManager != null && state.playlistManager.items.isNotEmpty()) {
            lastChannel = state.playlistManager.currentItem
        }
        withContext(Dispatchers.Main) {
            channelViewModel.saveLastPlayedChannel(channel)

            if (item == EmptyPlayerItem.instance) {
                val lastChannelValue = lastChannel
                // Reuse the current playlist item when the same channel is selected again;
                // when a program is given, it has to be the program that is playing
                if (lastChannelValue != null && state.channel == channel.id &&
                    (program == null || state.program?.program?.id == program.id)
                ) {
                    // With an empty default-player package name, the current item is only switched
                    // to fullscreen.
                    if (epgViewModel.settings.defaultPlayer.packageName == "") {
                        channelViewModel.setPlaybackMode(PlaybackMode.FULLSCREEN)
                        return@withContext Unit
                    }
                    // Otherwise the current item's URL goes to the default external player; user
                    // and server must be non-null or !! throws, which the catch below absorbs.
                    return@withContext ViewInflater.openExternalPlayer(
                        requireActivity(),
                        lastChannelValue.buildUrl(
                            epgViewModel.settings.user!!,
                            epgViewModel.settings.server!!
                        ),
                        epgViewModel.settings.defaultPlayer.packageName
                    )
                }

                val playerViewModel = channelViewModel
                val categoryId = guideViewModel.categoryId.value
                // With no program given, -1 is passed on as the program id.
                val programId = program?.id ?: -1
                // launch returns at once, so the playback mode below is set without waiting for
                // playback to start.
                playerViewModel.viewModelScope.launch {
                    StartPlaybackCoroutine(
                        categoryId,
                        playerViewModel,
                        channel,
                        programId
                    )()
                }
                if (fullScreen)
                    channelViewModel.setPlaybackMode(PlaybackMode.FULLSCREEN)
                else {
                    channelViewModel.setPlaybackMode(PlaybackMode.PREVIEW)
                }
                Unit
            } else {
                // Any other player item is treated as an external app named by its package.
                ViewInflater.openExternalPlayer(
                    requireActivity(),
                    channel.getStreamUrl(
                        epgViewModel.settings.user!!,
                        epgViewModel.settings.server!!,
                        "ts"
                    ),
                    item.packageName
                )
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
