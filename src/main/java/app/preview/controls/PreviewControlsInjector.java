package app.preview.controls;

import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment;

/** The fragment component injects LiveControllerFragment through this interface. */
public interface PreviewControlsInjector {
  void injectFragment(LiveControllerFragment fragment);
}
