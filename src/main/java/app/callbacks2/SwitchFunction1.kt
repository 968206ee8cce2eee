package app.callbacks2

import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.dataprovider.models.Program
import app.callbacks2.TabType

/** The name callers use for [function1]. */
internal typealias SwitchFunction1 = function1

/**
 * Function1 used by [LivePlayerFragment]; [ChannelListTabType] selects which body runs.
 */
internal class function1(
    private val ChannelListFragment: LivePlayerFragment,
    private val ChannelListTabType: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any type other than 0 treats p1 as a player state.
        if (ChannelListTabType == 0) {
            val program = p1 as Program
            ChannelListFragment.controllerViewModel.showProgram(program)
            // The program is selected first so the refreshed info shows the new selection.
            LivePlayerFragment.refreshProgramInfo(ChannelListFragment)
        } else {
            val state = p1 as dev.sajidali.onplayer.core.MediaPlayerCore.State
            when (state) {
                dev.sajidali.onplayer.core.MediaPlayerCore.State.Ready -> {
                    // On Ready, an empty O() result switches to the radio tab and starts its
                    // animation.
                    if (!ChannelListFragment.player.tracks().isEmpty()) {
                        ChannelListFragment.viewModel.tabType.value = TabType.TV
                    } else {
                        ChannelListFragment.viewModel.tabType.value = TabType.RADIO
                        ChannelListFragment.binding.radioAnimation.playAnimation()
                    }
                }
                else -> {
                    // Non-Ready states pause the animation and leave the tab unchanged.
                    ChannelListFragment.binding.radioAnimation.pauseAnimation()
                }
            }
        }
        return Unit
    }
}
