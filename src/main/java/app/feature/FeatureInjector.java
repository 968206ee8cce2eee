package app.feature;

import com.welbera.androidiptv.multiscreen.MultiscreenFragment;

/** The fragment component injects MultiscreenFragment through this interface. */
public interface FeatureInjector {
  void injectFragment(MultiscreenFragment fragment);
}
