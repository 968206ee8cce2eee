package app.tvguide;

/** The fragment component injects TvGuideFragment through this interface. */
public interface TvGuideInjector {
  void injectFragment(TvGuideFragment fragment);
}
