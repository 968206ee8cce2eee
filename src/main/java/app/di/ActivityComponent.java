/*
 * Activity-level injection component that holds the singleton dependencies and the retained
 * component it was built from. getHiltInternalFactoryFactory builds a name-keyed map of the view
 * models Hilt may create. It hands that map to Hilt's factory together with a
 * ViewModelComponentBuilder made from the same two parents. Nothing is cached, so each call builds
 * a new map and factory. The two activity inject methods copy values from singleton providers into
 * activity fields. fragmentComponentBuilder passes the singleton, retained and this component to
 * the builder whose build() later creates a FragmentInjectorImpl.
 */
package app.di;

import com.welbera.androidiptv.app.main.MainActivity;
import com.welbera.androidiptv.start.StartActivity;

import app.viewmodel.ViewModelComponentBuilder;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

public final class ActivityComponent extends ActivityComponentBase {
  /**
   * Root dependencies: every inject method here reads its providers, and each fragment injector
   * built from this component receives the same object.
   */
  public final AppDependencies singletonComponent;

  /**
   * Passed on unchanged to the view model component builder and to the fragment builder.
   */
  public final ActivityRetainedComponent activityRetainedComponent;

  /**
   * Alias of this component handed to the fragment builder, whose build() casts it back to
   * ActivityComponent.
   */
  public final ActivityComponent self = this;

  public ActivityComponent(AppDependencies singletonComponent,
      ActivityRetainedComponent activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  // Builds the view model factory from the keys of all injectable view models.
  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The size hint matches the 46 entries put below, so adding a view model means one more put
    // and a matching hint.
    ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(46);
    // Every entry shares this single TRUE value.
    Boolean included = Boolean.TRUE;
    builder.put("app.viewmodels.AppThemeViewModel", included);
    builder.put("app.viewmodels.PlaybackViewModel", included);
    builder.put("apps.AppsViewModel", included);
    builder.put("app.auth.AuthViewModel", included);
    builder.put("events.AutoSportsViewModel", included);
    builder.put("app.viewmodels.SessionViewModel", included);
    builder.put("com.welbera.androidiptv.player.catchup.CatchupPlayerViewModel", included);
    builder.put("catchuplist.CatchupViewModel", included);
    builder.put("app.viewmodels.CategoriesViewModel", included);
    builder.put("app.grid.GridViewModel", included);
    builder.put("app.recent.RecentViewModel", included);
    builder.put("app.ui3.VpnConfigViewModel", included);
    builder.put("app.episodes.EpisodeViewModel", included);
    builder.put("app.tvguide.TvGuideViewModel", included);
    builder.put("app.channels2.ChannelsViewModel", included);
    builder.put("app.viewmodels.ParentalControlViewModel", included);
    builder.put("app.menu.GuideViewModel", included);
    builder.put("com.welbera.androidiptv.main.home.HomeViewModel", included);
    builder.put("app.preview.controls.LiveControllerViewModel", included);
    builder.put("app.callbacks2.LivePlayerViewModel", included);
    builder.put("app.player.LocalPlayerViewModel", included);
    builder.put("app.login.flow.LoginViewModel", included);
    builder.put("app.viewmodels.ExitViewModel", included);
    builder.put("app.playlist.MainViewModel", included);
    builder.put("ui.SplashViewModel", included);
    builder.put("app.movies.player.MoviePlayerViewModel", included);
    builder.put("app.movies.MoviesViewModel", included);
    builder.put("app.viewmodels.VodCategoriesViewModel", included);
    builder.put("categories.CategoryViewModel", included);
    builder.put("app.viewmodels.RecommendationViewModel", included);
    builder.put("app.ui.screens.SearchViewModel", included);
    builder.put("app.recording.RecordingViewModel", included);
    builder.put("app.removepin.RemovePinViewModel", included);
    builder.put("app.viewmodels.ScreenListViewModel", included);
    builder.put("app.navigation.SeasonsNavigationViewModel", included);
    builder.put("com.welbera.androidiptv.player.series.SeriesPlayerViewModel", included);
    builder.put("app.series.SeriesViewModel", included);
    builder.put("app.viewmodels.AboutViewModel", included);
    builder.put("app.viewmodels.MenuViewModel", included);
    builder.put("app.settings.speedtest.SpeedTestViewModel", included);
    builder.put("app.viewmodels.DnsViewModel", included);
    builder.put("app.viewmodels.ChangelogViewModel", included);
    builder.put("sports.ui.SportsViewModel", included);
    builder.put("app.viewmodels.WatchlistViewModel", included);
    builder.put("app.viewmodels.EpgSyncViewModel", included);
    builder.put("app.viewmodels.SyncViewModel", included);
    // buildOrThrow throws IllegalArgumentException if any class name was put twice, so a
    // duplicated line fails here, each time this method runs.
    ImmutableMap<String, Boolean> keys = builder.buildOrThrow();
    // Wraps the name-keyed map so it can be queried with Class keys without loading each listed
    // class up front.
    java.util.Map<Class<?>, Boolean> keyMap = LazyClassKeyMap.of(keys);
    ActivityRetainedComponent retained = activityRetainedComponent;
    AppDependencies singleton = singletonComponent;
    // Built fresh on each call from the same singleton and retained components this activity
    // holds, so view model components draw on the same parents as the activity.
    ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(singleton, retained);
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyMap,
        viewModelComponentBuilder);
  }

  @Override
  public final void injectStartActivity(StartActivity startActivity) {
    // get() runs at injection time, so the activity keeps whatever instance the session store
    // provider returns then.
    startActivity.sessionManager = singletonComponent.sessionStoreProvider.get();
  }

  @Override
  public final void injectMainActivity(MainActivity mainActivity) {
    AppDependencies singleton = singletonComponent;
    // The three fields are filled in this order from providers on the singleton component, with
    // one get() per field per injection.
    mainActivity.sessionManager = singleton.sessionStoreProvider.get();
    mainActivity.pushNotificationService = singleton.notificationServiceProvider.get();
    mainActivity.vpnConnector = singleton.vpnConnectorProvider.get();
  }

  @Override
  public final EmojiEditTextHelper fragmentComponentBuilder() {
    // fragment(...) on the returned builder rejects null through checkNotNull, and build() passes
    // on whatever fragment was last set.
    return new EmojiEditTextHelper(singletonComponent, activityRetainedComponent, self);
  }

  public static final class Ids {
    public static final int index = 0;
  }
}
