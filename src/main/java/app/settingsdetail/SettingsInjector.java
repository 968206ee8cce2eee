package app.settingsdetail;

/** The fragment component injects SettingsDetailFragment through this interface. */
public interface SettingsInjector {
  void injectFragment(SettingsDetailFragment fragment);
}
