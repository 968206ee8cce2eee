package app.uikit;

/** A component interface with nothing to inject. */
public interface UiInjector {
}
