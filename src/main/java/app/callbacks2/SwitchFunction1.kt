package app.callbacks2

import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.dataprovider.models.Program

/**
 * Function1 used by [LivePlayerFragment]; [kind] selects which body runs.
 */
internal class SwitchFunction1(
    private val fragment: LivePlayerFragment,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any kind other than 0 treats p1 as a player state.
        if (kind == 0) {
            val program = p1 as Program
            fragment.controllerViewModel.showProgram(program)
            // The program is selected first so the refreshed info shows the new selection.
            LivePlayerFragment.refreshProgramInfo(fragment)
        } else {
            val state = p1 as dev.sajidali.onplayer.core.MediaPlayerCore.State
            when (state) {
                dev.sajidali.onplayer.core.MediaPlayerCore.State.Ready -> {
                    // On Ready, a stream with no video tracks switches to the radio tab and
                    // starts its animation.
                    if (!fragment.player.tracks().isEmpty()) {
                        fragment.viewModel.tabType.value = TabType.TV
                    } else {
                        fragment.viewModel.tabType.value = TabType.RADIO
                        fragment.binding.radioAnimation.playAnimation()
                    }
                }
                else -> {
                    // Non-Ready states pause the animation and leave the tab unchanged.
                    fragment.binding.radioAnimation.pauseAnimation()
                }
            }
        }
        return Unit
    }
}
