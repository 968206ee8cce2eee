package app.programlist;

/** A component interface with nothing to inject. */
public interface ProgramListInjector {
}
