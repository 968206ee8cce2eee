/*
 * Serves as a single-argument callback whose branch is picked by kind, with owner and extra cast
 * per branch. One branch applies a guide text size from a menu choice, one saves a chosen theme
 * and restarts the app, and the remaining branch forwards a SingleLiveEvent value to its observer
 * at most once per pending flag.
 */
package app.menu

import androidx.lifecycle.Observer
import app.dialogs.MenuFragment
import app.models.GuideTextSize
import app.themes2.ThemePreviewDialog
import app.common.save
import app.themes.ThemeFragment
import app.common.SingleLiveEvent
import utils.restartApp
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.ThemeManifest

class SelectionHandler(val owner: Any, val kind: Int, val extra: Any) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val menu: Menu = it as Menu
                val fragment = owner as SettingsFragment
                val menuDialog = extra as MenuFragment
                // Only ids 1 to 3 map to a size; any other id changes nothing and leaves the
                // dialog open.
                when(menu.id) {
                    1 -> {
                        fragment.viewModel.setGuideTextSize(GuideTextSize.Normal)
                        menuDialog.dismiss()
                        fragment.refreshMenu()
                    }
                    2 -> {
                        fragment.viewModel.setGuideTextSize(GuideTextSize.Large)
                        menuDialog.dismiss()
                        fragment.refreshMenu()
                    }
                    3 -> {
                        fragment.viewModel.setGuideTextSize(GuideTextSize.ExtraLarge)
                        menuDialog.dismiss()
                        fragment.refreshMenu()
                    }
                }
                return Unit
            }
            1 -> {
                val theme: ThemeManifest = it as ThemeManifest
                val fragment = owner as ThemeFragment
                val previewDialog = extra as ThemePreviewDialog
                // If settings is null the theme is not saved, yet the dialog still closes and the
                // app still restarts.
                fragment.viewModel.settings?.let { settings ->
                    settings.store.entry("selected_theme").save(theme)
                }
                previewDialog.dismiss()
                restartApp(previewDialog.requireContext())
                return Unit
            }
            else -> {
                val event: SingleLiveEvent<*> = owner as SingleLiveEvent<*>
                @Suppress("UNCHECKED_CAST")
                val observer: Observer<Any?> = extra as Observer<Any?>
                // Deliver the value only once per pending update
                if (event.pending.compareAndSet(true, false)) {
                    // compareAndSet clears the flag atomically, so when several observers share
                    // one event only the first to run receives the value and later calls drop it.
                    observer.onChanged(it)
                }
                return Unit
            }
        }
    }
}
