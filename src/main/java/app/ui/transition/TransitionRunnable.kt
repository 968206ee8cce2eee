/*
 * Runs deferred work for one of two cases chosen by kind: forwarding a channel position update to
 * an adapter, or finishing a fragment container's view transition.
 */
package app.ui.transition

import android.view.View
import app.channels.ChannelAdapter
import app.util.ChannelPositionUpdate

class TransitionRunnable(
    val owner: Any,
    val payload: Any,
    val extra: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val info = owner as ChannelPositionUpdate.Info
                (payload as ChannelPositionUpdate).dispatch(info.index, info.id, extra as ChannelAdapter)
            }
            else -> {
                val container = owner as FragmentContainer
                val animationInfo = extra as FragmentContainer.AnimationInfo

                // The transition is ended before the animation info is marked complete, which lets
                // the container remove the view it kept for the animation.
                container.viewGroup.endViewTransition(payload as View)

                animationInfo.complete()
            }
        }
    }
}
