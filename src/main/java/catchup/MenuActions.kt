package catchup

import com.welbera.dataprovider.models.Menu
import dev.sajidali.onplayer.core.PlayerEvent
import events.ProgramEvent

/**
 * Shared one-argument callback that does nothing but check the type of its argument.
 */
class MenuActions(val type: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            // Each branch only casts. A mismatched argument throws ClassCastException, and null is
            // accepted only for type 1.
            0 -> p1 as Menu
            1 -> p1 as ProgramEvent?
            else -> p1 as PlayerEvent
        }
    }
}
