package app.home;

import com.welbera.androidiptv.main.MainFragmentTV;

/** The fragment component injects MainFragmentTV through this interface. */
public interface HomeInjector {
  void injectFragment(MainFragmentTV fragment);
}
