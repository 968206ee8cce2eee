package app.host;

import com.welbera.androidiptv.app.main.MainActivity;
import com.welbera.androidiptv.start.StartActivity;

/** The activity component injects the two activities through this interface. */
public interface ActivityInjector {
  void injectStartActivity(StartActivity startActivity);

  void injectMainActivity(MainActivity mainActivity);
}
