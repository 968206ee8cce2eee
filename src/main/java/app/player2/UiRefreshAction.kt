package app.player2

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.welbera.androidiptv.databinding.FragmentGuideBinding
import com.welbera.androidiptv.databinding.FragmentPlayerBinding
import app.guide.GuideFragment

// kind 0 toggles playback on the player; any other kind refreshes the guide for the selected channel
class UiRefreshAction(
    val owner: Fragment,
    val binding: ViewBinding,
    val kind: Int,
) : () -> Unit {
    /**
     * The casts depend on kind. Kind 0 needs a PlayerFragment with a FragmentPlayerBinding, and any other
     * kind needs a GuideFragment with a FragmentGuideBinding. A mismatch throws ClassCastException.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val owner = owner as PlayerFragment
                val playerBinding = binding as FragmentPlayerBinding
                if (owner.player.isPlaying) owner.player.pause() else owner.player.play()
                // Reads isPlaying after the toggle, so controls show while playing and hide when
                // paused.
                playerBinding.movieController.setControlsVisible(owner.player.isPlaying)
                owner.resetHideControlsTimer()
            }
            else -> {
                val owner = owner as GuideFragment
                val playlistId = owner.channelViewModel.playlistManager.startId
                val categoryId = owner.guideViewModel.categoryId.value
                // A null playlist id, or one that differs from the guide's category, skips the redraw.
                if (playlistId != null && playlistId == categoryId) {
                    val guideBinding = binding as FragmentGuideBinding
                    guideBinding.epg.apply {
                        selectedChannelId = owner.channelViewModel.playlistManager.state.value.channel
                        selectedEventIndex = -1
                        selectEvent(-1)
                        seekToNow()
                        restart()
                    }
                }
            }
        }
    }
}
