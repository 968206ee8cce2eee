package app.movies.player;

import com.welbera.androidiptv.player.movies.MoviePlayerFragment;

/** The fragment component injects MoviePlayerFragment through this interface. */
public interface MoviePlayerInjector {
  void injectFragment(MoviePlayerFragment fragment);
}
