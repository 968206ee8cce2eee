package app.subtitles;

/** A component interface with nothing to inject. */
public interface SubtitleInjector {
}
