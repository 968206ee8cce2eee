/*
 * Marks the view model component: Hilt's ViewModelComponent, the entry point exposing view model
 * factories, and GeneratedComponent.
 */
package app.di;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentBase implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    ViewModelComponent, GeneratedComponent {
}
