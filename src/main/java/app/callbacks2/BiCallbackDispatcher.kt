/*
 * Turns two-argument callbacks into one Function2 object. The kind given at construction picks a
 * branch, which casts both arguments and the target fragment to the types that branch expects and
 * then calls into that fragment. A mismatched kind, target or argument type throws at the cast.
 */
package app.callbacks2

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.items.SourceItem
import app.menu.SettingsFragment
import app.nav.event.NavigationFragment
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.dataprovider.models.Menu

// Two-argument fragment callbacks; [kind] selects which one runs.
class BiCallbackDispatcher(
    private val kind: Int,
    private val target: Fragment
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val dialog = p1 as DialogInterface?
                p2 as Int
                val fragment = target as LivePlayerFragment
                fragment.viewModel.confirmStillWatching()
                dialog?.dismiss()
            }
            1 -> {
                p1 as Int
                val item = p2 as SourceItem
                val fragment = target as SettingsFragment
                fragment.infoCard.setLine1(item.title)
                fragment.infoCard.setLine2(item.subtitle)
                fragment.infoCard.setLine3(fragment.getString(item.descriptionRes))
            }
            else -> {
                val position = p1 as Int
                p2 as Menu
                val fragment = target as NavigationFragment
                fragment.onMenuSelected(position)
            }
        }
    }
}
