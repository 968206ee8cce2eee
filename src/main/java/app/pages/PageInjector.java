package app.pages;

import com.welbera.androidiptv.main.MainFragmentMobile;

/** The fragment component injects MainFragmentMobile through this interface. */
public interface PageInjector {
  void injectFragment(MainFragmentMobile fragment);
}
