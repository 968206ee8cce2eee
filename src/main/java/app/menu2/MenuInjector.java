package app.menu2;

/** The fragment component injects MenuFragment through this interface. */
public interface MenuInjector {
  void injectFragment(MenuFragment fragment);
}
