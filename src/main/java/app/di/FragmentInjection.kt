/*
 * Gives a fragment the injection meant for its class through the fragment component. The main
 * navigation fragment instead has its connector set straight from the app-wide provider, so it
 * holds the one cached VPN connector.
 */
package app.di

import androidx.fragment.app.Fragment
import app.channellist.ChannelListFragment
import app.epg.EpgFragment
import app.menu.SettingsFragment
import app.menu2.MenuFragment
import app.nav.event.MainNavigationFragment
import app.navigation.SeasonsNavigationFragment
import app.preview.PreviewFragment
import app.recent.RecentFragment
import app.settingsdetail.SettingsDetailFragment
import app.tvguide.TvGuideFragment
import com.welbera.androidiptv.main.MainFragmentMobile
import com.welbera.androidiptv.main.MainFragmentTV
import com.welbera.androidiptv.main.preview.LivePlayerFragment
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment
import com.welbera.androidiptv.multiscreen.MultiscreenFragment
import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment
import com.welbera.androidiptv.player.local.LocalPlayerFragment
import com.welbera.androidiptv.player.movies.MoviePlayerFragment
import com.welbera.androidiptv.player.series.SeriesPlayerFragment

/** Hands [fragment] to the fragment component's injector for its class; other fragments have nothing injected. */
fun injectFragment(fragment: Fragment, component: Any) {
    // The cast is unconditional: a component of another type throws ClassCastException here,
    // whatever the fragment is.
    val injector = component as FragmentInjectorImpl
    // Each branch calls the injectFragment overload chosen at compile time for the smart-cast
    // type. The first matching branch wins, which matters only when one listed class extends
    // another. Fragments of unlisted classes get nothing.
    when (fragment) {
        is SeasonsNavigationFragment -> injector.injectFragment(fragment)
        is LocalPlayerFragment -> injector.injectFragment(fragment)
        is SeriesPlayerFragment -> injector.injectFragment(fragment)
        is PreviewFragment -> injector.injectFragment(fragment)
        is LiveControllerFragment -> injector.injectFragment(fragment)
        is MenuFragment -> injector.injectFragment(fragment)
        is MainFragmentTV -> injector.injectFragment(fragment)
        is LivePlayerFragment -> injector.injectFragment(fragment)
        is MainFragmentMobile -> injector.injectFragment(fragment)
        is SettingsFragment -> injector.injectFragment(fragment)
        is SettingsDetailFragment -> injector.injectFragment(fragment)
        is MoviePlayerFragment -> injector.injectFragment(fragment)
        is EpgFragment -> injector.injectFragment(fragment)
        is RecentFragment -> injector.injectFragment(fragment)
        is CatchupPlayerFragment -> injector.injectFragment(fragment)
        is TvGuideFragment -> injector.injectFragment(fragment)
        is ChannelListFragment -> injector.injectFragment(fragment)
        is MultiscreenFragment -> injector.injectFragment(fragment)
        is MainNavigationFragment -> fragment.connector = injector.singletonComponent.vpnConnectorProvider.get()
    }
}
