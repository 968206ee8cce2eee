package app.menu

import androidx.lifecycle.Observer
import app.dialogs.MenuFragment
import app.models.GuideTextSize
import app.themes2.ThemePreviewDialog
import app.common.save
import app.themes.ThemesFragment
import app.utils.SingleLiveEvent
import utils.restartApp
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.ThemeManifest

/**
 * The kind decides which owner and extra types the casts expect; a mismatch throws
 * ClassCastException.
 */
class SelectionHandler(val owner: Any, val kind: Int, val extra: Any) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val it: Menu = it as Menu
                val i = owner as SettingsFragment
                val j = extra as MenuFragment
                // Menu ids 1 to 3 map to text sizes; any other id leaves the dialog open and the
                // menu unchanged.
                when(it.id) {
                    1 -> {
                        i.viewModel.setGuideTextSize(GuideTextSize.Normal)
                        j.dismiss()
                        i.refreshMenu()
                    }
                    2 -> {
                        i.viewModel.setGuideTextSize(GuideTextSize.Large)
                        j.dismiss()
                        i.refreshMenu()
                    }
                    3 -> {
                        i.viewModel.setGuideTextSize(GuideTextSize.ExtraLarge)
                        j.dismiss()
                        i.refreshMenu()
                    }
                }
                return Unit
            }
            1 -> {
                val it: ThemeManifest = it as ThemeManifest
                val i = owner as ThemesFragment
                val j = extra as ThemePreviewDialog
                // With null settings the theme is not saved, yet the dialog still closes and the
                // theme reloads.
                i.viewModel.settings?.let { settings ->
                    settings.store.preference("selected_theme").save(it)
                }
                j.dismiss()
                restartApp(j.requireContext())
                return Unit
            }
            else -> {
                // The owner is the event whose pending flag gates delivery to the observer passed
                // as extra.
                val i: SingleLiveEvent<*> = owner as SingleLiveEvent<*>
                @Suppress("UNCHECKED_CAST")
                val j: Observer<Any?> = extra as Observer<Any?>
                // Deliver the value only once per pending update
                if (i.pending.compareAndSet(true, false)) {
                    j.onChanged(it)
                }
                return Unit
            }
        }
    }
}
