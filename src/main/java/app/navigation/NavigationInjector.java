package app.navigation;

/** The fragment component injects SeasonsNavigationFragment through this interface. */
public interface NavigationInjector {
  void injectFragment(SeasonsNavigationFragment fragment);
}
