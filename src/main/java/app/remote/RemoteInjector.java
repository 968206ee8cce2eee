package app.remote;

/** A component interface with nothing to inject. */
public interface RemoteInjector {
}
