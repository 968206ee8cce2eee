package app.feed;

/** A component interface with nothing to inject. */
public interface FeedInjector {
}
