package app.di;

import app.service.ServiceComponentBuilder;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
  public final AppDependencies singletonComponent;

  public final Y5.c_2<O5.a_2> viewModelProvider;

  public final ActivityRetainedComponent self = this;

  public ActivityRetainedComponent(AppDependencies singletonComponent) {
    this.singletonComponent = singletonComponent;
    this.viewModelProvider = Y5.a_2.a(new SwitchingProvider<>());
  }

  /**
   * Each call returns a new builder over the same singleton component and this retained component.
   */
  @Override
  public final ServiceComponentBuilder a() {
    ActivityRetainedComponent retained = self;
    AppDependencies singleton = singletonComponent;
    return new ServiceComponentBuilder(singleton, retained);
  }

  @Override
  public final O5.a_2 b() {
    return viewModelProvider.get();
  }

  /**
   * get() creates a new T5.d_2 on every call. Any reuse across calls comes from the wrapper built
   * in the constructor, not from this class.
   */
  public static final class SwitchingProvider<T> implements Y5.c_2<T> {
    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
      return (T) new T5.d_2();
    }
  }
}
