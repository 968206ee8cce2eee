package app.removepin;

/** A component interface with nothing to inject. */
public interface RemovePinInjector {
}
