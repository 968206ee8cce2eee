package app.playback

import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieInfo
import java.util.Locale

/** [millis] as "h:mm:ss", or "m:ss" under an hour. */
fun formatTime(millis: Long): String {
    val seconds = millis / 1000
    return if (seconds >= 3600) {
        String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    } else {
        String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }
}

/** The film's facts for the details pane: release date, genre and duration, those it has. */
fun movieSummary(info: MovieInfo): String =
    listOfNotNull(info.info?.releaseDate, info.info?.genre, info.info?.duration).filter { it.isNotBlank() }.joinToString(" | ")

/** The episode's facts for the details pane: its duration, if known. */
fun episodeSummary(episode: Episode): String = episode.info?.duration.orEmpty()
