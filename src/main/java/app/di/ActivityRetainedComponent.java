/*
 * Holds the singleton dependencies and one ActivityRetainedLifecycle. SwitchingProvider creates
 * the lifecycle lazily and DoubleCheck caches it, so getActivityRetainedLifecycle and
 * getViewModelComponent return the same object. activityComponentBuilder hands the singleton
 * dependencies and this component to a new ServiceComponentBuilder.
 */
package app.di;

import app.service.ServiceComponentBuilder;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
  public final AppDependencies singletonComponent;

  public final dagger.internal.Provider<ActivityRetainedLifecycle> retainedLifecycleProvider;

  public final ActivityRetainedComponent self = this;

  public ActivityRetainedComponent(AppDependencies singletonComponent) {
    this.singletonComponent = singletonComponent;
    // DoubleCheck keeps the first RetainedLifecycleImpl it gets and returns it on later calls,
    // using double-checked locking across threads.
    this.retainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>());
  }

  @Override
  public final ServiceComponentBuilder activityComponentBuilder() {
    // self is this instance, so each builder made here is tied to this retained component.
    ActivityRetainedComponent retained = self;
    AppDependencies singleton = singletonComponent;
    return new ServiceComponentBuilder(singleton, retained);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return retainedLifecycleProvider.get();
  }

  @Override
  public final ActivityRetainedLifecycle getViewModelComponent() {
    return retainedLifecycleProvider.get();
  }

  /**
   * get() creates a new RetainedLifecycleImpl on every call. Any reuse across calls comes from the wrapper built
   * in the constructor, not from this class.
   */
  public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
      return (T) new RetainedLifecycleImpl();
    }
  }
}
