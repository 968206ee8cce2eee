/*
 * Holds the movie player screen's navigation arguments and rebuilds them from a Bundle, falling
 * back to the constructor defaults.
 */
package app.movies.player

import android.os.Bundle
import androidx.navigation.NavArgs

data class MoviePlayerFragmentArgs(
    val movie: Int = -1,
    val resume: Boolean = true,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoviePlayerFragmentArgs {
            bundle.classLoader = MoviePlayerFragmentArgs::class.java.classLoader
            // Each key is checked first, so an absent "movie" gives -1 and an absent "resume"
            // gives true.
            return MoviePlayerFragmentArgs(
                if (bundle.containsKey("movie")) bundle.getInt("movie") else -1,
                if (bundle.containsKey("resume")) bundle.getBoolean("resume") else true
            )
        }
    }

    /** The movie to play. */
    val movieId get() = movie
}
