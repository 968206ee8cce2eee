/*
 * Gathers every per-screen injector interface the fragment component must fulfil, along with
 * Hilt's fragment view model entry point, the FragmentComponent marker and GeneratedComponent. It
 * declares no members of its own. FragmentInjectorImpl extends it and must provide the methods
 * these interfaces declare. HiltFragment, for one, reaches its inject method by casting the
 * generated component to its injector interface. A screen whose interface is dropped from this
 * list would therefore fail with a ClassCastException when attached.
 */
package app.di;

import app.auth.AuthInjector;
import app.category.CategoryInjector;
import app.channellist.ChannelListInjector;
import app.channels2.ChannelsInjector;
import app.dialogs.DialogInjector;
import app.epg.EpgInjector;
import app.epgpanel.EpgPanelInjector;
import app.episodes.EpisodesInjector;
import app.feature.FeatureInjector;
import app.feed.FeedInjector;
import app.grid.GridInjector;
import app.guide.GuideInjector;
import app.home.HomeInjector;
import app.login.flow.LoginInjector;
import app.media.MediaInjector;
import app.menu.FragmentInjector;
import app.menu2.MenuInjector;
import app.movies.MoviesInjector;
import app.movies.player.MoviePlayerInjector;
import app.navigation.NavigationInjector;
import app.pages.PageInjector;
import app.player.PlayerInjector;
import app.playlist.PlaylistFlowInjector;
import app.playlist.PlaylistInjector;
import app.preview.PreviewInjector;
import app.preview.controls.PreviewControlsInjector;
import app.program.ProgramInjector;
import app.programlist.ProgramListInjector;
import app.recent.StreamInjector;
import app.recording.RecordingInjector;
import app.remote.RemoteInjector;
import app.removepin.RemovePinInjector;
import app.search.SearchInjector;
import app.series.SeriesInjector;
import app.settings.speedtest.SpeedTestInjector;
import app.settingsdetail.SettingsInjector;
import app.settingspanel.SettingsPanelInjector;
import app.subtitles.SubtitleInjector;
import app.themescreen.ThemesInjector;
import app.tvguide.TvGuideInjector;
import app.ui.ScreenUiInjector;
import app.ui.screens.ScreensInjector;
import app.ui3.VpnConfigInjector;
import app.uikit.UiInjector;
import apps.AppsInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import events.EventsInjector;
import sports.ui.SportsInjector;

/**
 * Several of these meet in FragmentInjectorImpl as injectFragment overloads chosen by fragment
 * type; the FragmentInjector listed here is the app.menu one, covering SettingsFragment.
 */
public abstract class FragmentComponentBase implements AuthInjector,
    DialogInjector,
    LoginInjector,
    PlaylistFlowInjector,
    PlaylistInjector,
    AppsInjector,
    GridInjector,
    UiInjector,
    MediaInjector,
    ChannelsInjector,
    GuideInjector,
    PlayerInjector,
    MoviesInjector,
    StreamInjector,
    MenuInjector,
    PreviewInjector,
    ChannelListInjector,
    SettingsInjector,
    TvGuideInjector,
    EpgInjector,
    NavigationInjector,
    PageInjector,
    PreviewControlsInjector,
    ScreenUiInjector,
    RecordingInjector,
    ScreensInjector,
    SeriesInjector,
    EpisodesInjector,
    FragmentInjector,
    VpnConfigInjector,
    RemoteInjector,
    FeatureInjector,
    CategoryInjector,
    RemovePinInjector,
    ProgramInjector,
    ProgramListInjector,
    SpeedTestInjector,
    SportsInjector,
    EventsInjector,
    ThemesInjector,
    FeedInjector,
    HomeInjector,
    SearchInjector,
    SubtitleInjector,
    MoviePlayerInjector,
    SettingsPanelInjector,
    EpgPanelInjector,
    DefaultViewModelFactories.FragmentEntryPoint,
    FragmentComponent,
    GeneratedComponent {
}
