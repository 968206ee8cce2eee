/*
 * The caller fills seriesInfo, episodes and episodeIndex before showing; the dialog lists the
 * episode titles with that index checked. These are plain fields that are not saved, so a
 * recreated dialog starts from their empty defaults.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.SeriesInfo

/** The series' name over its episodes; picking one sets [episodeIndex] and tells [listeners]. */
class SeriesInfoDialog : DialogFragment() {
    var seriesInfo: SeriesInfo? = null
    /**
     * Checked row when the dialog opens; after a pick it holds the tapped position, e.g. 2 for the
     * third episode.
     */
    var episodeIndex = 0
    var episodes: List<Episode> = emptyList()
    val listeners = Listeners()

    class Listeners {
        // A no-op by default, so a pick is harmless when no listener is set.
        var onEpisodeSelected: () -> Unit = {}
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(seriesInfo?.info?.name)
            .setSingleChoiceItems(episodes.map { it.title }.toTypedArray(), episodeIndex) { dialog, which ->
                episodeIndex = which
                // The listener takes no argument, so it reads episodeIndex, which is set just
                // above.
                listeners.onEpisodeSelected()
                dialog.dismiss()
            }
            .create()
}
