package app.ui3;

/** A component interface with nothing to inject. */
public interface Ui3Injector {
}
