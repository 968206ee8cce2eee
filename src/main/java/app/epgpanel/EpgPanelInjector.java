package app.epgpanel;

/** A component interface with nothing to inject. */
public interface EpgPanelInjector {
}
