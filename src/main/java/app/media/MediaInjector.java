package app.media;

import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment;

/** The fragment component injects CatchupPlayerFragment through this interface. */
public interface MediaInjector {
  void injectFragment(CatchupPlayerFragment fragment);
}
