/*
 * Injection contract for SettingsFragment, implemented by FragmentInjectorImpl and called once
 * from HiltFragment on attach.
 */
package app.menu;

public interface FragmentInjector {
  void injectFragment(SettingsFragment settingsFragment);
}
