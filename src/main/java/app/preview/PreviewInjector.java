package app.preview;

/** The fragment component injects PreviewFragment through this interface. */
public interface PreviewInjector {
  void injectFragment(PreviewFragment fragment);
}
