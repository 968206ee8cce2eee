/*
 * Recolors an icon or redirects focus when a view's focus changes, and kind chooses which. With
 * kind 0, the layout must be a MovieController: the focused ImageView is tinted with the primary
 * color from that controller's context and is tinted white again when it loses focus. With any
 * other kind, the layout must be a SearchView: on gaining focus, focus moves to its search text
 * field, or to fallbackFocus once if skipNextFocus is set.
 */
package app.views.listeners

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.welbera.androidiptv.R
import com.welbera.androidiptv.views.MovieController
import com.welbera.androidiptv.views.SearchView

class FocusHighlightListener(
    private val layout: FrameLayout,
    private val kind: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, focused: Boolean) {
        when (kind) {
            0 -> {
                if (!focused) {
                    val normalColor = ColorStateList.valueOf(Color.WHITE)
                    ImageViewCompat.setImageTintList(v as ImageView, normalColor)
                } else {
                    val highlightColor = ContextCompat.getColor(
                        (layout as MovieController).context,
                        R.color.colorPrimary
                    )
                    ImageViewCompat.setImageTintList(
                        v as ImageView,
                        ColorStateList.valueOf(highlightColor)
                    )
                }
            }

            else -> {
                if (focused) {
                    if (!(layout as SearchView).skipNextFocus) {
                        layout.binding.txtSearch.requestFocus()
                    } else {
                        // The flag is cleared before focus moves, so only one focus arrival goes
                        // to the fallback view. SearchFocusListener sets it again each time the
                        // search field gains focus.
                        layout.skipNextFocus = false
                        layout.fallbackFocus.requestFocus()
                    }
                }
            }
        }
    }
}
