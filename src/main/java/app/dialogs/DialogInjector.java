package app.dialogs;

/** A component interface with nothing to inject. */
public interface DialogInjector {
}
