/*
 * Rebuilds the episode player's arguments from a navigation Bundle, using a default for each
 * absent key.
 */
package player

import android.os.Bundle
import androidx.navigation.NavArgs
import com.welbera.dataprovider.models.Episode

/** The episode player's arguments: the episodes, the one to start with, and whether to resume. */
class SeriesPlayerFragmentArgs(
    val episodes: Array<Episode>,
    val startIndex: Int = 0,
    val resume: Boolean = true,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SeriesPlayerFragmentArgs {
            // Set before reading, so the Episode parcelables can be unmarshalled.
            bundle.classLoader = SeriesPlayerFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val episodes = bundle.getParcelableArray("episodes")?.map { it as Episode }?.toTypedArray() ?: emptyArray()
            // containsKey keeps the constructor's defaults, 0 and true, for absent keys;
            // getBoolean alone would give false.
            return SeriesPlayerFragmentArgs(
                episodes,
                if (bundle.containsKey("index")) bundle.getInt("index") else 0,
                if (bundle.containsKey("resume")) bundle.getBoolean("resume") else true
            )
        }
    }
}
