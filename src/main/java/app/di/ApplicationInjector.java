/*
 * Contract through which the root component injects the IPTVApplication instance, called once from
 * HiltApplication's onCreate.
 */
package app.di;

import com.welbera.androidiptv.app.IPTVApplication;

public interface ApplicationInjector {
  void injectApplication(IPTVApplication app);
}
