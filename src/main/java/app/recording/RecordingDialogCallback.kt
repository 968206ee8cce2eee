/*
 * Serves several unrelated screens through one callback class: caseId picks a branch, and owner
 * and extraArg are cast to the types that branch expects, so a mismatched caseId fails with
 * ClassCastException. Cases 0 to 3 act on the UI and return Unit: deleting a recording, switching
 * auto start, applying a backdrop and starting multiscreen playback. Case 4 and the default
 * instead start a suspend block on a dao and hand back whatever the coroutine start returns.
 */
package app.recording

import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dialogs.MenuFragment
import app.dialogs.MessageDialog
import app.menu.DialogClickHandler
import app.menu.OverlayPermissionClick
import app.menu.SettingsFragment
import app.playlist.MainFragment
import app.playlist.PlaybackMode
import app.local.PlaylistDao
import app.util.Logger
import com.welbera.androidiptv.R
import com.welbera.androidiptv.multiscreen.MultiscreenFragment
import com.welbera.dataprovider.models.Menu
import com.welbera.recording.db.Recording
import app.dao.ProgramDao
import app.local.SeriesDao
import com.welbera.androidiptv.databinding.NavigationBinding
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import app.utils.BackgroundImage
import app.utils.setBackdrop

class RecordingDialogCallback(
    private val owner: Any?,
    private val caseId: Int,
    private val extraArg: Any?
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                val f = owner as RecordingFragment
                val recording = extraArg as Recording
                val viewModel = f.viewModel
                // Deletion runs in the view model scope, so it can outlive this callback; the
                // toast below is shown at once and does not wait for the deletion to finish.
                viewModel.viewModelScope.launch { viewModel.deleteRecording(recording) }
                Toast.makeText(f.requireContext(), "Recording Deleted", Toast.LENGTH_SHORT).show()
                return Unit
            }
            // Auto start on or off; turning it on needs the overlay permission
            1 -> {
                val menu = arg as Menu
                val f = owner as SettingsFragment
                val dialog = extraArg as MenuFragment
                when (menu.id) {
                    1 -> {
                        // Below API 23 the overlay permission needs no runtime grant, so older
                        // devices go straight to enabling auto start. On newer ones a missing
                        // grant shows a prompt instead and leaves the menu dialog open.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(f.requireContext())) {
                            val messageDialog = MessageDialog()
                            messageDialog.hostManager = f.childFragmentManager
                            messageDialog.title = "Enable Autoboot"
                            messageDialog.message = "Please enable 'Draw Over Other Apps' permission for " + f.getString(R.string.app_name) + " to enable auto start"
                            // The OK listener gets both the menu dialog and the fragment, while
                            // Cancel uses DialogClickHandler case 0 with only the dialog.
                            val positiveListener = OverlayPermissionClick(dialog, f)
                            messageDialog.positiveText = "OK"
                            messageDialog.positiveListener = positiveListener
                            val negativeListener = DialogClickHandler(0, dialog)
                            messageDialog.negativeText = "Cancel"
                            messageDialog.negativeListener = negativeListener
                            messageDialog.isCancelable = true
                            messageDialog.show()
                        } else {
                            dialog.dismiss()
                            // Passes the auto_start entry with true, and refreshMenu then redraws
                            // the settings list so it shows the new state.
                            Logger.save(f.viewModel.settings.store.entry("auto_start"), true)
                            Toast.makeText(f.requireContext(), "Auto Start Enabled", Toast.LENGTH_SHORT).show()
                            f.refreshMenu()
                        }
                    }
                    else -> {
                        // Any menu id other than 1 turns auto start off, and no permission check
                        // is made for that.
                        Logger.save(f.viewModel.settings.store.entry("auto_start"), false)
                        dialog.dismiss()
                        f.refreshMenu()
                    }
                }
                return Unit
            }
            // Backdrop updates are ignored in fullscreen
            2 -> {
                val backdrop = arg as BackgroundImage?
                val fragment = owner as MainFragment
                val binding = extraArg as NavigationBinding
                // Only a non-null backdrop is skipped in fullscreen; a null value still reaches
                // prepareBackdrop and is passed to setBackdrop.
                if (fragment.sharedViewModel.playerMode.value == PlaybackMode.FULLSCREEN && backdrop != null) {
                    return Unit
                }
                fragment.prepareBackdrop()
                binding.backdrop.setBackdrop(backdrop)
                return Unit
            }
            3 -> {
                val menuId = (arg as Menu).id
                val f = owner as MultiscreenFragment
                // An activeScreen of 1 selects the first player; every other value, including 0,
                // selects the second.
                val player = if (f.viewModel.activeScreen == 1) f.firstPlayer else f.secondPlayer
                // Playback starts only when both user and server are set, but the menu dialog is
                // dismissed either way.
                if (f.viewModel.settings.user != null && f.viewModel.settings.server != null) {
                    f.lifecycleScope.launch { f.play(player, menuId) }
                }
                (extraArg as MenuFragment).dismiss()
                return Unit
            }
            // Case 4 and the default case run the sync block on the dao with the continuation and
            // return its result unchanged.
            4 -> return (extraArg as suspend PlaylistDao<*>.() -> Unit).startCoroutineUninterceptedOrReturn(
                owner as ProgramDao,
                arg as Continuation<Any?>
            )
            else -> return (extraArg as suspend PlaylistDao<*>.() -> Unit).startCoroutineUninterceptedOrReturn(
                owner as SeriesDao,
                arg as Continuation<Any?>
            )
        }
    }
}
