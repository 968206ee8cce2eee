/*
 * Applies pending changes through the context; kind 0 then also starts the playlist refresh job,
 * which launchWhenStarted holds until the fragment is at least started.
 */
package app.menu

import androidx.lifecycle.lifecycleScope
import app.utils.applyChanges

class StartAction(val owner: SettingsFragment, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            owner.requireContext().applyChanges()
            owner.lifecycleScope.launchWhenStarted(SettingsFragment.RefreshPlaylistJob(owner, null))
            Unit
        }
        else -> {
            owner.requireContext().applyChanges()
            Unit
        }
    }
}
