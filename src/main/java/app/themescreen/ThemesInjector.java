package app.themescreen;

/** A component interface with nothing to inject. */
public interface ThemesInjector {
}
