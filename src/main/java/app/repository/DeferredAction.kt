/*
 * Runs one of several deferred actions, chosen by an integer kind against an untyped target, and
 * returns the result cast to T.
 */
package app.repository

import app.detail.DetailFragment
import app.details.DetailsFragment
import app.menu.SettingsFragment
import app.nav.event.NavigationFragment
import app.panel.PanelFragment
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.recording.RecordingService

internal class DeferredAction<T>(private val kind: Int, private val target: Any) : () -> T {
    /**
     * The kind decides how target is cast, so a mismatched target throws ClassCastException.
     */
    fun run(): Any = when (kind) {
        0 -> (target as ChannelRepository).api.channelsPagingSource()
        1 -> {
            (target as LivePlayerFragment).onDeferredAction()
            Unit
        }
        2 -> {
            // Adds a PanelFragment through the settings fragment's child fragment manager, and
            // commitAllowingStateLoss lets the commit go ahead even after state is saved.
            val transaction = (target as SettingsFragment).childFragmentManager.beginTransaction()
            transaction.add(PanelFragment::class.java, null, null)
            transaction.commitAllowingStateLoss()
            Unit
        }
        3 -> (target as DetailsFragment).requireParentFragment()
        4 -> (target as RecordingService).createDelegate()
        else -> (target as NavigationFragment).requireParentFragment()
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = run() as T
}
