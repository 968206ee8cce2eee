package events;

/** A component interface with nothing to inject. */
public interface EventsInjector {
}
