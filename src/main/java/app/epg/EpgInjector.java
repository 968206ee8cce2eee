package app.epg;

/** The fragment component injects EpgFragment through this interface. */
public interface EpgInjector {
  void injectFragment(EpgFragment fragment);
}
