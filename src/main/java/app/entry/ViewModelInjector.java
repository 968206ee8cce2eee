package app.entry;

/** A component interface with nothing to inject. */
public interface ViewModelInjector {
}
