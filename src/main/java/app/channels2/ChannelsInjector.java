package app.channels2;

/** A component interface with nothing to inject. */
public interface ChannelsInjector {
}
