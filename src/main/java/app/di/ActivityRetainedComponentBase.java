package app.di;

/**
 * Lists the interfaces ActivityRetainedComponent implements. It declares no members of its own.
 */
public abstract class ActivityRetainedComponentBase implements P5.a_2,
    U5.a_2.a_3,
    U5.c_2.c_3,
    X5.a_2 {
}
