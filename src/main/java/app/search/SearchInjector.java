package app.search;

/** A component interface with nothing to inject. */
public interface SearchInjector {
}
