package app.movies;

/** A component interface with nothing to inject. */
public interface MoviesInjector {
}
