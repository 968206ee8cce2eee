package app.settings.speedtest;

/** A component interface with nothing to inject. */
public interface SpeedTestInjector {
}
