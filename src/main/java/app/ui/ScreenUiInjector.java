package app.ui;

import com.welbera.androidiptv.main.preview.LivePlayerFragment;

/** The fragment component injects LivePlayerFragment through this interface. */
public interface ScreenUiInjector {
  void injectFragment(LivePlayerFragment fragment);
}
