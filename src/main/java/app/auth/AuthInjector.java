package app.auth;

/** A component interface with nothing to inject. */
public interface AuthInjector {
}
