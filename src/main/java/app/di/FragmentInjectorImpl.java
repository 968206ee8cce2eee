/*
 * Per-fragment injector built by the fragment builder from the singleton dependencies, the owning
 * activity component and the fragment. Each injectFragment overload fills fields of one fragment
 * type from the singleton component in one of four ways. These are a VPN connector fetched at
 * injection, the MediaPlayerCore provider itself for the fragment to resolve later, a
 * MediaPlayerCore instance fetched at injection, or two new multiscreen sessions. The view model
 * factory comes from the activity component.
 */
package app.di;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.welbera.androidiptv.main.MainFragmentMobile;
import com.welbera.androidiptv.main.MainFragmentTV;
import com.welbera.androidiptv.main.preview.LivePlayerFragment;
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment;
import com.welbera.androidiptv.multiscreen.MultiscreenFragment;
import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment;
import com.welbera.androidiptv.player.local.LocalPlayerFragment;
import com.welbera.androidiptv.player.movies.MoviePlayerFragment;
import com.welbera.androidiptv.player.series.SeriesPlayerFragment;

import app.channellist.ChannelListFragment;
import app.epg.EpgFragment;
import app.menu.SettingsFragment;
import app.menu2.MenuFragment;
import app.navigation.SeasonsNavigationFragment;
import app.preview.PreviewFragment;
import app.recent.RecentFragment;
import app.session.MultiscreenSession;
import app.settingsdetail.SettingsDetailFragment;
import app.tvguide.TvGuideFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.Preconditions;

public final class FragmentInjectorImpl extends FragmentComponentBase {
  /**
   * Source of every provider used by the inject methods below.
   */
  public final AppDependencies singletonComponent;

  /**
   * Used only to obtain the view model factory.
   */
  public final ActivityComponent activityComponent;

  public final Fragment fragment;

  public FragmentInjectorImpl(AppDependencies singletonComponent, ActivityComponent activityComponent,
      Fragment fragment) {
    this.singletonComponent = singletonComponent;
    this.activityComponent = activityComponent;
    this.fragment = fragment;
  }

  @Override
  public final void injectFragment(SeasonsNavigationFragment seasonsNavigationFragment) {
    // get() runs now, so the fragment holds the connector the provider returned at injection time.
    seasonsNavigationFragment.connector = singletonComponent.vpnConnectorProvider.get();
  }

  @Override
  public final void injectFragment(LocalPlayerFragment localPlayerFragment) {
    // The provider object is stored rather than an instance, so the player fragment decides when
    // get() runs.
    localPlayerFragment.mediaPlayerCoreProvider = singletonComponent.mediaPlayerCore;
  }

  @Override
  public final void injectFragment(SeriesPlayerFragment seriesPlayerFragment) {
    seriesPlayerFragment.mediaPlayerCoreProvider = singletonComponent.mediaPlayerCore;
  }

  @Override
  public final void injectFragment(PreviewFragment previewFragment) {
    previewFragment.connector = singletonComponent.vpnConnectorProvider.get();
  }

  @Override
  public final void injectFragment(LiveControllerFragment liveControllerFragment) {
    // The live, preview and main fragments get the MediaPlayerCore instance itself.
    liveControllerFragment.mediaPlayer =
        singletonComponent.mediaPlayerCore.get();
  }

  @Override
  public final void injectFragment(MenuFragment menuFragment) {
    menuFragment.connector = singletonComponent.vpnConnectorProvider.get();
  }

  @Override
  public final void injectFragment(MainFragmentTV mainFragmentTV) {
    mainFragmentTV.mediaPlayer =
        singletonComponent.mediaPlayerCore.get();
  }

  @Override
  public final void injectFragment(LivePlayerFragment livePlayerFragment) {
    livePlayerFragment.mediaPlayer =
        singletonComponent.mediaPlayerCore.get();
  }

  @Override
  public final void injectFragment(MainFragmentMobile mainFragmentMobile) {
    mainFragmentMobile.mediaPlayer =
        singletonComponent.mediaPlayerCore.get();
  }

  @Override
  public final void injectFragment(SettingsFragment settingsFragment) {
    settingsFragment.connector = singletonComponent.vpnConnectorProvider.get();
  }

  @Override
  public final void injectFragment(SettingsDetailFragment settingsDetailFragment) {
    settingsDetailFragment.connector = singletonComponent.vpnConnectorProvider.get();
  }

  @Override
  public final void injectFragment(MoviePlayerFragment moviePlayerFragment) {
    // Same pattern as the local and series players: the fragment receives the provider, not the
    // core.
    moviePlayerFragment.mediaPlayerCoreProvider = singletonComponent.mediaPlayerCore;
  }

  @Override
  public final void injectFragment(EpgFragment epgFragment) {
    epgFragment.connector = singletonComponent.vpnConnectorProvider.get();
  }

  @Override
  public final void injectFragment(RecentFragment recentFragment) {
    recentFragment.connector = singletonComponent.vpnConnectorProvider.get();
  }

  @Override
  public final void injectFragment(CatchupPlayerFragment catchupPlayerFragment) {
    catchupPlayerFragment.mediaPlayerCoreProvider = singletonComponent.mediaPlayerCore;
  }

  @Override
  public final void injectFragment(TvGuideFragment tvGuideFragment) {
    tvGuideFragment.connector = singletonComponent.vpnConnectorProvider.get();
  }

  @Override
  public final void injectFragment(ChannelListFragment channelListFragment) {
    channelListFragment.connector = singletonComponent.vpnConnectorProvider.get();
  }

  @Override
  public final void injectFragment(MultiscreenFragment multiscreenFragment) {
    // The context is re-read and checked for null before each session is built.
    Context context = singletonComponent.applicationContextModule.applicationContext;
    // checkNotNullFromProvides throws NullPointerException if the application context is null,
    // before any session is made.
    Preconditions.checkNotNullFromProvides(context);
    // Controller and listener are two distinct MultiscreenSession objects, not one session shared
    // by both fields.
    multiscreenFragment.sessionController = new MultiscreenSession(context);
    Context listenerContext = singletonComponent.applicationContextModule.applicationContext;
    Preconditions.checkNotNullFromProvides(listenerContext);
    multiscreenFragment.sessionListener = new MultiscreenSession(listenerContext);
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates to the activity component, which builds a new factory on each call, so every
    // request here gets a fresh map and builder.
    return activityComponent.getHiltInternalFactoryFactory();
  }
}
