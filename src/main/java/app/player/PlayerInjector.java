package app.player;

import com.welbera.androidiptv.player.local.LocalPlayerFragment;

/** The fragment component injects LocalPlayerFragment through this interface. */
public interface PlayerInjector {
  void injectFragment(LocalPlayerFragment fragment);
}
