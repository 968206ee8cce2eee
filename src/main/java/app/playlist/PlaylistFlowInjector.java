package app.playlist;

/** A component interface with nothing to inject. */
public interface PlaylistFlowInjector {
}
