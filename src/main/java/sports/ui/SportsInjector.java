package sports.ui;

/** A component interface with nothing to inject. */
public interface SportsInjector {
}
