package app.category;

/** A component interface with nothing to inject. */
public interface CategoryInjector {
}
