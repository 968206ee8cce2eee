/*
 * Callable that branches on kind. Kind 0 reads the arguments as an item index and a Menu and
 * forwards the index to the captured NavigationFragment. Any other kind reads them as a dialog and
 * a button id.
 */
package app.nav.event

import android.content.DialogInterface
import com.welbera.dataprovider.models.Menu

class DialogActionHandler(
    private val kind: Int,
    private val captured: Any?,
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val index = p1 as Int
                @Suppress("UNUSED_VARIABLE") val menu = p2 as Menu
                val fragment = captured as NavigationFragment
                fragment.onItemClicked(index)
            }
            else -> {
                val dialog = p1 as DialogInterface?
                @Suppress("UNCHECKED_CAST") val retry = captured as ((DialogInterface) -> Unit)
                val which = p2 as Int
                // A null dialog skips both the dismissal and the captured retry.
                dialog?.dismiss()
                dialog?.let { retry(it) }
            }
        }
        return kotlin.Unit
    }
}
