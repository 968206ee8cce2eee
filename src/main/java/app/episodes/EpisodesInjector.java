package app.episodes;

/** A component interface with nothing to inject. */
public interface EpisodesInjector {
}
