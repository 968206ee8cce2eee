/*
 * Shows a movie's name and plot in an alert dialog.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.welbera.dataprovider.models.MovieInfo

/** The movie's name and plot. */
class MovieInfoDialog : DialogFragment() {
    var info: MovieInfo? = null

    /**
     * The title is the detailed info's name, else the movie's own name; with no info the dialog
     * shows neither title nor message.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(info?.info?.name ?: info?.movie?.name)
            .setMessage(info?.info?.plot)
            .create()
}
