/*
 * Base application that owns the root AppDependencies component through Hilt's
 * ApplicationComponentManager and injects itself into it. The supplier builds that component from
 * an ApplicationContextModule wrapping this application. onCreate casts the component to
 * ApplicationInjector and this to IPTVApplication, so the concrete subclass must be
 * IPTVApplication.
 */
package app.di;

import android.app.Application;

import com.welbera.androidiptv.app.IPTVApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltApplication extends Application implements GeneratedComponentManager<Object> {
  /**
   * Prevents a second injection if onCreate runs again on the same instance.
   */
  public boolean injected = false;
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // Invoked by the manager when the component is first needed; HiltApplication.this is the
          // application, not the anonymous supplier.
          return new AppDependencies(new ApplicationContextModule(HiltApplication.this));
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  // Injects the application once, before the platform's onCreate runs.
  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) componentManager.generatedComponent()).injectApplication((IPTVApplication) this);
    }
    super.onCreate();
  }
}
