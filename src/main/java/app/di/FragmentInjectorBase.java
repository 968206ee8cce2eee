package app.di;

import app.entry.ViewModelInjector;

/**
 * Combines ApplicationInjector and ViewModelInjector with the remaining interfaces. It declares no
 * members of its own.
 */
public abstract class FragmentInjectorBase implements ApplicationInjector,
    ViewModelInjector,
    Q5.a_2.a_3,
    U5.c_2.a_2, X5.a_2 {
}
