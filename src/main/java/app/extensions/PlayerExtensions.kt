package app.extensions

import androidx.fragment.app.Fragment
import app.dialogs.MenuFragment
import app.menu.MenuItem
import app.playback.url
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import dev.sajidali.onplayer.core.MediaPlayerCore
import dev.sajidali.onplayer.core.VideoView

/** The label shown when the aspect ratio changes. */
fun VideoView.AspectRatio.describe(): String = when (this) {
    VideoView.AspectRatio.AR_BEST_FIT -> "Best Fit"
    VideoView.AspectRatio.AR_MATCH_PARENT -> "Fill Screen"
}

/** Offers the player's audio and subtitle tracks. */
fun Fragment.showPlayerOptions(player: MediaPlayerCore) {
    val menu = MenuFragment()
    menu.title = "Options"
    menu.setItems(listOf(MenuItem(0, "Audio"), MenuItem(1, "Subtitles")))
    menu.onMenuSelected = {
        if (it.id == 0) player.showAudioTracks() else player.showSubtitleTracks()
        menu.dismiss()
    }
    menu.show(childFragmentManager, "player_options")
}

/** Stops the picture of a player that is playing. */
fun Fragment.detachViewIfActive(player: MediaPlayerCore) {
    if (player.isActive()) player.stop()
}

/** The panel's address of the episode's file: the same as [url]. */
fun Episode.streamUrl(user: User, server: Server): String = url(user, server)
