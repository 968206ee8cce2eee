/*
 * Builds the activity-retained component over the app-wide dependencies. The saved-state holder is
 * only null-checked and not kept, so every component this builder makes depends on nothing but
 * those dependencies.
 */
package app.components;

import app.di.ActivityRetainedComponent;
import app.di.AppDependencies;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/** Builds the retained component of an activity over the app-wide component. */
public final class ComponentBuilder implements ActivityRetainedComponentBuilder {
  public final AppDependencies dependencies;

  public ComponentBuilder(AppDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public ComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
    // A null holder throws here; a non-null one leaves the builder unchanged.
    Preconditions.checkNotNull(savedStateHandleHolder);
    return this;
  }

  @Override
  public ActivityRetainedComponent build() {
    // Each call makes a new component over the same dependencies.
    return new ActivityRetainedComponent(dependencies);
  }
}
