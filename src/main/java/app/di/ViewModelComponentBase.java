package app.di;

/**
 * Lists the interfaces for the view model component. It adds no members of its own.
 */
public abstract class ViewModelComponentBase implements T5.b_2.c_2, X5.a_2 {
}
