package app.series;

import com.welbera.androidiptv.player.series.SeriesPlayerFragment;

/** The fragment component injects SeriesPlayerFragment through this interface. */
public interface SeriesInjector {
  void injectFragment(SeriesPlayerFragment fragment);
}
