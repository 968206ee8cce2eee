package sports.ui

import androidx.navigation.fragment.findNavController
import app.nav.event.NavigationFragment
import app.player2.PlayerFragment
import app.support.DeferredValueProvider
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.recording.RecordingService

// Several zero-argument callbacks share this class; kind selects which one runs.
internal class SportsSupplier(
    private val kind: Int,
    private val target: Any
) : () -> Any? {

    /**
     * The target must have the type that matches its kind, or the cast throws ClassCastException;
     * any kind outside 0 to 4 expects a DeferredValueProvider.
     */
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> (this.target as SportsFragment).requireActivity()
            1 -> (this.target as RecordingService).createNotification()
            2 -> (this.target as PlayerFragment).binding.surface
            // This branch clears autoPlayNext before popping the nav controller's back stack, and
            // returns Unit.
            3 -> {
                val fragment = this.target as SeriesPlayerFragment
                fragment.autoPlayNext = false
                fragment.findNavController().popBackStack()
                Unit
            }
            4 -> (this.target as NavigationFragment).requireActivity()
            else -> (this.target as DeferredValueProvider).provideValue()
        }
    }
}
