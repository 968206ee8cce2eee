package app.actions

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** Kind 1: opens [link], where the player app can be installed from. */
class InstallClick(val fragment: Fragment, val kind: Int, val link: String?) : Function2<Any?, Any?, Any?> {
    override fun invoke(dialog: Any?, which: Any?): Any? {
        (dialog as DialogInterface?)?.dismiss()
        if (!link.isNullOrBlank()) fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        return Unit
    }
}
