package app.login.flow;

/** A component interface with nothing to inject. */
public interface LoginInjector {
}
