package app.recording;

/** A component interface with nothing to inject. */
public interface RecordingInjector {
}
