/*
 * Builds the view-model-scoped component from the app-wide and activity-retained components given
 * to its constructor. The two setters only reject null arguments and return the same builder so
 * calls can chain. build() then passes the two held components to a new ApplicationComponent.
 */
package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.di.ActivityRetainedComponent;
import app.di.AppDependencies;
import app.di.ApplicationComponent;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Preconditions;

/** Builds the view-model component that holds the providers of the 46 view models. */
public final class ViewModelComponentBuilder
    implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
  public final AppDependencies singletonComponent;

  public final ActivityRetainedComponent activityRetainedComponent;

  public ViewModelComponentBuilder(AppDependencies singletonComponent,
      ActivityRetainedComponent activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    Preconditions.checkNotNull(handle);
    return this;
  }

  @Override
  public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    Preconditions.checkNotNull(viewModelLifecycle);
    return this;
  }

  @Override
  public ApplicationComponent build() {
    // Each call makes a new component, so two builds give two instances over the same parent
    // components.
    return new ApplicationComponent(singletonComponent, activityRetainedComponent);
  }
}
