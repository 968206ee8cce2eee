/*
 * Handles results coming back from a dialog or from the search panel, with the integer kind
 * choosing how dialog, owner and value are cast and used. In the menu branches the choice is
 * applied first and the menu is dismissed afterwards.
 */
package app.ui.screens

import android.view.View
import androidx.fragment.app.Fragment
import com.welbera.androidiptv.databinding.FragmentSearchBinding
import app.dialogs.MenuFragment
import app.menu.MenuItem
import app.menu.SettingsFragment
import app.util.Logger
import com.welbera.dataprovider.models.Menu
import dev.sajidali.onplayer.core.MediaPlayerCore

class DialogActionCallback(
    val kind: Int,
    val dialog: Fragment,
    val owner: Any,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val searchBinding = owner as FragmentSearchBinding
                val searchFragment = dialog as SearchFragment
                val isShowing = value as Boolean
                searchBinding.detailsView.run {
                    // True hides the details panel after resetting it and clearing the search
                    // state. False shows the panel again and moves focus to the results list.
                    if (isShowing) {
                        reset()
                        searchFragment.searchViewModel.state.value = null
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        searchBinding.recyclerView.requestFocus()
                    }
                }
            }
            1 -> {
                val settingsFragment = owner as SettingsFragment
                val menuFragment = dialog as MenuFragment
                val item = value as Menu
                // Only menu id 1 selects the hardware decoder, and every other id stores the
                // software decoder. Both paths then dismiss the menu and rebuild the settings
                // list.
                if (item.id == 1) {
                    Logger.save(settingsFragment.viewModel.settings.store.entry("default_decoder"), "HARDWARE")
                    menuFragment.dismiss()
                    settingsFragment.refreshMenu()
                } else {
                    Logger.save(settingsFragment.viewModel.settings.store.entry("default_decoder"), "SOFTWARE")
                    menuFragment.dismiss()
                    settingsFragment.refreshMenu()
                }
            }
            else -> {
                val player = owner as MediaPlayerCore
                val menuFragment = dialog as MenuFragment
                val item = value as MenuItem
                // An id of -1 is passed as a null track id, and any other id goes as its decimal
                // string.
                player.selectTrack(if (item.id == -1) null else item.id.toString())
                menuFragment.dismiss()
            }
        }
    }
}
