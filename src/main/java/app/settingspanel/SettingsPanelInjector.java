package app.settingspanel;

/** A component interface with nothing to inject. */
public interface SettingsPanelInjector {
}
