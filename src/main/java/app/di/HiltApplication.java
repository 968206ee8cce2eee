package app.di;

import android.app.Application;

import com.welbera.androidiptv.app.IPTVApplication;

/**
 * onCreate casts this to IPTVApplication, so any other subclass throws ClassCastException on
 * start.
 */
public abstract class HiltApplication extends Application implements X5.b_2 {
  public boolean injected = false;
  public final U5.d_2 componentManager = new U5.d_2(new U5.e_2() {});

  @Override
  public final Object e() {
    return componentManager.e();
  }

  // Injects the application once, before the platform's onCreate runs.
  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) componentManager.e()).injectApplication((IPTVApplication) this);
    }
    super.onCreate();
  }
}
