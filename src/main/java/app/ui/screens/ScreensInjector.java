package app.ui.screens;

/** A component interface with nothing to inject. */
public interface ScreensInjector {
}
