/*
 * Runs a settings action chosen by the clicked item's numeric id. Many branches open a dialog or
 * child fragment on the SettingsFragment's childFragmentManager. Some do this by building a
 * MenuFragment, setting its title, items and selection listener, then showing it. Others commit a
 * transaction that adds a fragment class by type. The parental-lock branches read parentalPin from
 * the view model settings and show a toast instead when it is blank. Other branches act directly:
 * starting a playlist sync, deleting the cache directory, clearing the theme and restarting, or
 * toggling the connection on MainActivity.
 */
package app.menu

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.repository.DeferredAction
import autostart.AutoStartSelectionListener
import callbacks.FragmentCallback
import app.category.CategoryFragment
import changepin.ChangePinDialog
import com.welbera.androidiptv.app.main.MainActivity
import app.dialogs.AppInfoDialog
import app.dialogs.AutoPlayChannelDialog
import app.dialogs.MenuFragment
import extraoptions.ExtraOptionsDialog
import kotlin.jvm.functions.Function2
import picker.PickerDialog
import player.DecoderSelectionListener
import preferences.updatePreference
import app.removepin.RemovePinDialog
import screenoptions.ScreenOptionsDialog
import setpin.SetPinDialog
import app.settings.speedtest.SpeedTestDialog
import utils.restartApp

/** Handles a click on a settings menu item, chosen by the item's id. */
class MenuActionListener(val fragment: SettingsFragment): Function2<Int, MenuItem, Unit> {
    /**
     * Only item.id picks the branch and position is never read, so where an item sits in the list
     * has no effect. Ids 11 and 12, and any id above 29, reach the else branch and do nothing.
     */
    override fun invoke(position: Int, item: MenuItem) {
        when (item.id) {
            1 -> fragment.showPlayerPicker(GuideViewModel.Section.LIVE)
            2 -> {
                val dialog = MenuFragment()
                dialog.title = "Default Decoder"
                dialog.setItems(listOf(MenuItem(1, "Hardware"), MenuItem(2, "Software")))
                // The listener gets the dialog as well as the fragment, and the listener is set
                // before show so it is in place once the dialog's items can be chosen.
                dialog.onMenuSelected = DecoderSelectionListener(1, dialog, fragment)
                dialog.show(fragment.childFragmentManager, null)
            }
            3 -> {
                val dialog = MenuFragment()
                dialog.title = "Time Format"
                dialog.setItems(listOf(MenuItem(1, "12 Hours"), MenuItem(2, "24 Hours")))
                dialog.onMenuSelected = TimeFormatSelectionListener(fragment, 0, dialog)
                dialog.show(fragment.childFragmentManager, null)
            }
            4 -> {
                val dialog = PickerDialog()
                dialog.manager = fragment.childFragmentManager
                // The picker opens on the current guideDays value rather than a fixed default.
                dialog.initialValue = fragment.viewModel.settings.guideDays
                dialog.onSelected = FragmentCallback(4, fragment)
                // manager is a nullable property, so it is read back through an elvis that throws
                // IllegalStateException if it is null when the dialog is about to be shown.
                val manager = dialog.manager ?: throw IllegalStateException("No FragmentManager Provided")
                dialog.show(manager, null)
            }
            5 -> {
                fragment.updateViewModel.syncPlaylist()
                // The toast appears as soon as syncPlaylist returns and does not depend on any
                // result from it.
                Toast.makeText(fragment.requireContext(), "Update Started", Toast.LENGTH_SHORT).show()
            }
            6 -> {
                // Without a PIN a new one is set up, otherwise the existing one can be removed
                if (fragment.viewModel.settings.parentalPin.isBlank()) {
                    // allowStateLoss = true lets the transaction commit even after the fragment's
                    // state has been saved, at the cost that the added dialog may be lost if that
                    // state is later restored. Adding by class with null arguments and a null tag
                    // leaves creating the instance to the FragmentManager.
                    fragment.childFragmentManager.commit(allowStateLoss = true) {
                        add(ChangePinDialog::class.java, null, null)
                    }
                } else {
                    fragment.childFragmentManager.commit(allowStateLoss = true) {
                        add(RemovePinDialog::class.java, null, null)
                    }
                }
            }
            7 -> {
                // Items 7, 8 and 9 share this guard: a PIN that is empty or only whitespace shows
                // the toast and opens nothing.
                if (fragment.viewModel.settings.parentalPin.isBlank()) {
                    Toast.makeText(fragment.requireContext(), "Please activate Parent Lock First by setting new PIN", Toast.LENGTH_SHORT).show()
                } else {
                    fragment.childFragmentManager.commit(allowStateLoss = true) {
                        add(SetPinDialog::class.java, null, null)
                    }
                }
            }
            8 -> {
                if (fragment.viewModel.settings.parentalPin.isBlank()) {
                    Toast.makeText(fragment.requireContext(), "Please activate Parent Lock First by setting new PIN", Toast.LENGTH_SHORT).show()
                } else {
                    fragment.childFragmentManager.commit(allowStateLoss = true) {
                        // Items 8 and 9 pass type 0 and 1 behind the PIN check and without
                        // shouldReorder. Items 22 to 24 pass types 0, 1 and 2 with shouldReorder
                        // set to true and no PIN check.
                        add(CategoryFragment::class.java, bundleOf("type" to 0), null)
                    }
                }
            }
            9 -> {
                if (fragment.viewModel.settings.parentalPin.isBlank()) {
                    Toast.makeText(fragment.requireContext(), "Please activate Parent Lock First by setting new PIN", Toast.LENGTH_SHORT).show()
                } else {
                    fragment.childFragmentManager.commit(allowStateLoss = true) {
                        add(CategoryFragment::class.java, bundleOf("type" to 1), null)
                    }
                }
            }
            // The action is built with code 2 and this fragment, then run at once.
            10 -> DeferredAction<Unit>(2, fragment).run()
            13 -> {
                // Reset the chosen theme and restart so the default one applies
                updatePreference(fragment.viewModel.settings.store.entry("selected_theme"), null)
                restartApp(fragment.requireContext())
            }
            // Ids 1 and 14 to 17 all call showPlayerPicker and differ only in the Section passed.
            14 -> fragment.showPlayerPicker(GuideViewModel.Section.MOVIES)
            15 -> fragment.showPlayerPicker(GuideViewModel.Section.SERIES)
            16 -> fragment.showPlayerPicker(GuideViewModel.Section.CATCHUP)
            17 -> fragment.showPlayerPicker(GuideViewModel.Section.RECORDING)
            18 -> {
                val dialog = MenuFragment()
                dialog.title = "TV Guide Font Size"
                dialog.setItems(listOf(MenuItem(1, "Normal"), MenuItem(2, "Large"), MenuItem(3, "Extra Large")))
                dialog.onMenuSelected = FontSizeSelectionListener(fragment, 0, dialog)
                dialog.show(fragment.childFragmentManager, null)
            }
            19 -> {
                val cacheDir = fragment.requireContext().cacheDir
                // If the cache directory is missing or is not a directory, nothing is deleted and
                // no toast appears. deleteRecursively removes the directory itself along with its
                // contents. Its Boolean result is not checked, so the toast appears even when some
                // files could not be deleted.
                if (cacheDir.isDirectory) {
                    cacheDir.deleteRecursively()
                    Toast.makeText(fragment.requireContext(), "Cache Cleared", Toast.LENGTH_SHORT).show()
                }
            }
            20 -> {
                fragment.childFragmentManager.commit(allowStateLoss = true) {
                    add(SpeedTestDialog::class.java, null, null)
                }
            }
            21 -> {
                val dialog = AppInfoDialog()
                // Clear Cache and Clear Data use the same callback class and are told apart only by
                // the second argument, 1 or 0.
                dialog.onClearCache = SettingsActionCallback(fragment, 1)
                dialog.onClearData = SettingsActionCallback(fragment, 0)
                dialog.show(fragment.childFragmentManager, null)
            }
            22 -> {
                fragment.childFragmentManager.commit(allowStateLoss = true) {
                    add(CategoryFragment::class.java, bundleOf("type" to 0, "shouldReorder" to true), null)
                }
            }
            23 -> {
                fragment.childFragmentManager.commit(allowStateLoss = true) {
                    add(CategoryFragment::class.java, bundleOf("type" to 1, "shouldReorder" to true), null)
                }
            }
            24 -> {
                fragment.childFragmentManager.commit(allowStateLoss = true) {
                    add(CategoryFragment::class.java, bundleOf("type" to 2, "shouldReorder" to true), null)
                }
            }
            25 -> {
                // requireActivity throws if the fragment is not attached. If the host is any
                // activity other than MainActivity, the click does nothing.
                val activity = fragment.requireActivity()
                if (activity is MainActivity) {
                    activity.connectOrDisconnect()
                }
            }
            26 -> {
                fragment.childFragmentManager.commit(allowStateLoss = true) {
                    add(ScreenOptionsDialog::class.java, null, null)
                }
                // The explicit returns in items 26 to 29 end invoke exactly as falling out of the
                // when would, since nothing follows it.
                return
            }
            27 -> {
                fragment.childFragmentManager.commit(allowStateLoss = true) {
                    add(ExtraOptionsDialog::class.java, null, null)
                }
                return
            }
            28 -> {
                val dialog = MenuFragment()
                dialog.title = "Auto Start"
                dialog.setItems(listOf(MenuItem(1, "Enable"), MenuItem(2, "Disable")))
                dialog.onMenuSelected = AutoStartSelectionListener(fragment, 1, dialog)
                dialog.show(fragment.childFragmentManager, null)
                return
            }
            29 -> {
                val settings = fragment.viewModel.settings
                // autoPlayLastChannel comes from the typed settings property, while the other two
                // flags are read from the store by key and fall back to false when get returns
                // null. For example, if go_to_full_screen was never stored, the dialog opens with
                // isFullScreen false.
                val initialSettings = AutoPlayChannelDialog.AutoPlaySettings(
                    autoPlayLastChannel = settings.autoPlayLastChannel,
                    autoPlayLockedChannel = settings.store.entry("auto_play_locked_channel").get(Boolean::class) ?: false,
                    isFullScreen = settings.store.entry("go_to_full_screen").get(Boolean::class) ?: false,
                )
                val dialog = AutoPlayChannelDialog(initialSettings, AutoPlayCallback(fragment, 0))
                // Unlike the other dialogs here, which are shown with a null tag, this one gets
                // the tag "AutoPlayLastChannelDialog", so findFragmentByTag can find it.
                dialog.show(fragment.childFragmentManager, "AutoPlayLastChannelDialog")
                return
            }
            else -> return
        }
    }
}
