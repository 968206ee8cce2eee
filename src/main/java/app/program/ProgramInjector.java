package app.program;

/** A component interface with nothing to inject. */
public interface ProgramInjector {
}
