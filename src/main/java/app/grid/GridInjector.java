package app.grid;

/** A component interface with nothing to inject. */
public interface GridInjector {
}
