/*
 * Implements Hilt's activity component builder: it keeps the app-wide and retained components and
 * creates an ActivityComponent from them.
 */
package app.service;

import android.app.Activity;

import app.di.ActivityComponent;
import app.di.ActivityRetainedComponent;
import app.di.AppDependencies;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/** Builds an activity's component over the app-wide and retained components. */
public final class ServiceComponentBuilder implements ActivityComponentBuilder {
  public final AppDependencies singletonComponent;

  public final ActivityRetainedComponent activityRetainedComponent;

  public ServiceComponentBuilder(AppDependencies singletonComponent,
      ActivityRetainedComponent activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ServiceComponentBuilder activity(Activity activity) {
    // The activity is checked for null but not stored, so the built component gets only the two
    // parent components.
    Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityComponent build() {
    // Each call creates a new component.
    return new ActivityComponent(singletonComponent, activityRetainedComponent);
  }
}
