package app.ui.screens

import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.SearchBinding
import app.dialogs.MenuFragment
import app.items.MenuItem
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
                val n = owner as SearchBinding
                val e = dialog as SearchFragment
                val isShowing = value as Boolean
                n.detailsView.run {
                    // true hides the details and clears the selection. false shows them again and
                    // returns focus to the result list.
                    if (isShowing) {
                        reset()
                        e.searchViewModel.state.value = null
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        n.recyclerView.requestFocus()
                    }
                }
            }
            1 -> {
                val l = owner as SettingsFragment
                val h = dialog as MenuFragment
                val item = value as Menu
                // Id 1 selects hardware decoding; every other id, including unknown ones, selects
                // software.
                if (item.id == 1) {
                    Logger.save(l.viewModel.settings.store.entry("default_decoder"), "HARDWARE")
                    h.dismiss()
                    l.refreshSettingsItems()
                } else {
                    Logger.save(l.viewModel.settings.store.entry("default_decoder"), "SOFTWARE")
                    h.dismiss()
                    l.refreshSettingsItems()
                }
            }
            else -> {
                val a = owner as MediaPlayerCore
                val h = dialog as MenuFragment
                val item = value as MenuItem
                // Id -1 passes null to selectTrack; every other id is passed as its string form.
                a.selectTrack(if (item.id == -1) null else item.id.toString())
                h.dismiss()
            }
        }
    }
}
