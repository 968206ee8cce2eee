/*
 * Computes one of several deferred values picked by index, each read from a target whose type that
 * index fixes, so it can back a lazy property. A target of the wrong type throws
 * ClassCastException on invoke, and any index outside 0 to 7 falls to the update-service branch.
 */
package app.navigation

import app.details.DetailsFragment
import channels.ChannelFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment
import com.welbera.androidiptv.player.series.SeriesInfoLoader
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import content.ContentFragment
import com.welbera.androidiptv.databinding.PlayerOverlayBinding
import androidx.lifecycle.lifecycleScope
import app.util.Logger
import kotlinx.coroutines.launch
import sports.ui.SportsFragment
import update.UpdateService

class DeferredValueSupplier(private val index: Int, private val target: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                val fragment = target as SeasonsNavigationFragment
                // Gives -1 when the fragment has no series argument, which the seasons screen
                // checks before loading.
                fragment.requireArguments().getInt("series", -1)
            }
            1 -> {
                val fragment = target as LivePlayerFragment
                Logger.log(fragment, "Programs Updated")
                Unit
            }
            2 -> {
                val fragment = target as ContentFragment
                fragment.requireContext()
            }
            3 -> {
                val fragment = target as SportsFragment
                fragment.requireContext()
            }
            4 -> {
                val fragment = target as ChannelFragment
                // Bundle.getInt without a default yields 0 when the channel argument is absent.
                fragment.requireArguments().getInt("channel")
            }
            5 -> {
                val fragment = target as DetailsFragment
                fragment.requireContext()
            }
            6 -> {
                val fragment = target as CatchupPlayerFragment
                // The inflater is created once and cached on the fragment, so later calls reuse
                // it.
                var inflater = fragment.cachedInflater
                if (inflater == null) {
                    inflater = fragment.onGetLayoutInflater(null)
                    fragment.cachedInflater = inflater
                }
                // Inflated with no parent, so the overlay view stays detached until a caller adds
                // it.
                PlayerOverlayBinding.bind(inflater.inflate(R.layout.player_overlay, null, false))
            }
            7 -> {
                val fragment = target as SeriesPlayerFragment
                fragment.lifecycleScope.launch(block = SeriesInfoLoader(fragment, null))
                Unit
            }
            else -> {
                val service = target as UpdateService
                // Appends a fixed suffix to the package name, e.g. com.example.app becomes
                // com.example.app.INSTALLER.
                service.packageName + ".INSTALLER"
            }
        }
    }
}
