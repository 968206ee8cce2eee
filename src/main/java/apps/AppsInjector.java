package apps;

/** A component interface with nothing to inject. */
public interface AppsInjector {
}
