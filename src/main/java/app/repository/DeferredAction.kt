package app.repository

import app.detail.DetailFragment
import app.menu.SettingsFragment
import app.nav.event.NavigationFragment
import app.panel.PanelFragment
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.recording.RecordingService

internal class DeferredAction(private val kind: Int, private val target: Any) {
    /**
     * kind picks both the action and the type target is cast to; a mismatched pair throws
     * ClassCastException.
     */
    fun run(): Any = when (kind) {
        0 -> (target as ChannelRepository).api.channelsPagingSource()
        1 -> {
            (target as LivePlayerFragment).onDeferredAction()
            // Unit gives this branch a value for the Any result.
            Unit
        }
        2 -> {
            val transaction = j0.a_2((target as SettingsFragment).m())
            transaction.b(PanelFragment::class.java, null)
            transaction.h(true)
            Unit
        }
        3 -> (target as DetailFragment).X()
        4 -> (target as RecordingService).createDelegate()
        else -> (target as NavigationFragment).X()
    }
}
