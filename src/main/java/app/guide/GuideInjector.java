package app.guide;

/** A component interface with nothing to inject. */
public interface GuideInjector {
}
