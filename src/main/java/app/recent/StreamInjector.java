package app.recent;

/** The fragment component injects RecentFragment through this interface. */
public interface StreamInjector {
  void injectFragment(RecentFragment fragment);
}
