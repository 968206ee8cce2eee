/*
 * Supplies a value on demand for one of four owners selected by kind: a microphone permission
 * check, a newly inflated content binding, a cycled aspect ratio, or a shown movie info dialog.
 * Callers receive Any?, so the type of the result depends on the kind.
 */
package app.ui.screens

import android.Manifest
import android.content.pm.PackageManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.welbera.androidiptv.databinding.ContentBinding
import app.dialogs.MovieInfoDialog
import app.player2.PlayerFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.player.movies.MoviePlayerFragment
import dev.sajidali.onplayer.core.VideoView

class ViewSupplier(
    val kind: Int,
    val owner: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val searchFragment = owner as SearchFragment
                // When the permission is missing, a request is started, but this call still
                // returns false.
                val granted = ContextCompat.checkSelfPermission(searchFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                if (!granted) {
                    searchFragment.askPermissions(arrayOf(Manifest.permission.RECORD_AUDIO))
                }
                return granted
            }
            1 -> {
                val activity = owner as MainActivity
                val view = activity.layoutInflater.inflate(R.layout.content, null, false)
                // missingId names contentText until that view is found and contentContainer after,
                // so the exception reports the first absent child.
                var missingId = R.id.contentText
                val textView = ViewBindings.findChildViewById<TextView>(view, R.id.contentText)
                if (textView != null) {
                    missingId = R.id.contentContainer
                    val layout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.contentContainer)
                    if (layout != null) {
                        return ContentBinding(view as FrameLayout, textView, layout)
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            2 -> {
                val playerFragment = owner as PlayerFragment
                val ratios = VideoView.AspectRatio.values()
                val ratioStateFlow = playerFragment.playerViewModel.aspectRatio
                // Steps to the next ratio and wraps to the first. With four ratios, index 3 gives
                // 4, which is not below the size, so index 0 is chosen. A value not in the list
                // has index -1 and also lands on 0.
                ratioStateFlow.value = ratios[(ratios.indexOf(ratioStateFlow.value) + 1).takeIf { it < ratios.size } ?: 0]
                playerFragment.resetHideControlsTimer()
                return Unit
            }
            else -> {
                val fragment = owner as MoviePlayerFragment
                // The dialog receives the current movie info before it is shown in the child
                // fragment manager.
                return MovieInfoDialog().apply {
                    info = fragment.playerViewModel.movieInfoState.value
                }.show(fragment.childFragmentManager, "MovieInfo")
            }
        }
    }
}
