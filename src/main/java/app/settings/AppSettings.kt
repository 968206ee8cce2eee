package app.settings

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.SettingsEvent
import app.models.TimeFormat
import app.models.VpnConfig
import com.welbera.androidiptv.R
import com.welbera.androidiptv.auth.Preferences
import com.welbera.dataprovider.models.AccessToken
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import kotlin.reflect.KClass

/**
 * The app's settings and the signed-in account, kept in shared preferences.
 */
class AppSettings(private val context: Context) {
    val store = SettingsStore(context.getSharedPreferences("settings", Context.MODE_PRIVATE))

    /** The app server's address; the build's one unless one is stored. */
    val portalUrl: String get() = store.entry("portal_url").get(String::class) ?: context.getString(R.string.portal_url)

    /** The push notifications' broker; the build's one unless one is stored. */
    val pushUrl: String get() = store.entry("push_url").get(String::class) ?: context.getString(R.string.push_url)

    /** The panel account that signed in last. */
    val user: User? get() = store.entry("user").get(User::class)

    /** The panel's server for [user]. */
    val server: Server? get() = store.entry("server").get(Server::class)

    /** The external players the user can pick from, as the app server lists them. */
    val playerItems: List<PlayerItem>
        get() = store.entry("players").get(Array<PlayerItem>::class)?.toList().orEmpty()

    /** The external player chosen for films; its package is blank when the app's own player plays them. */
    fun moviePlayer(): PlayerItem = store.entry("movie_player").get(PlayerItem::class) ?: PlayerItem().apply { packageName = "" }

    /** The external player chosen for series, as [moviePlayer]. */
    fun seriesPlayer(): PlayerItem = store.entry("series_player").get(PlayerItem::class) ?: PlayerItem().apply { packageName = "" }

    /** Display settings of the app. */
    val appConfig get() = AppConfig()

    inner class AppConfig {
        /** The date pattern of the chosen [TimeFormat] (stored by its name); 24 hours unless one is chosen. */
        val timeFormat: String get() = TimeFormat.valueOf(store.entry("time_format").get(String::class) ?: TimeFormat.TWENTY_FOUR.name).pattern
    }

    /** The players chosen in the settings. */
    val playerSettings get() = PlayerSettings()

    inner class PlayerSettings {
        /** The live player's package; empty for the built-in player. */
        val externalPlayer: String get() = store.entry("live_player").get(PlayerItem::class)?.packageName.orEmpty()

        /** The catch-up player's package; empty for the built-in player. */
        val catchupPlayer: String get() = store.entry("catchup_player").get(PlayerItem::class)?.packageName.orEmpty()
    }

    /** The stored sign-in, for the screen that decides between signing in and the login form. */
    val preferences: LiveData<Preferences?> get() = MutableLiveData(Preferences(user?.username.orEmpty()))

    /** Whether an account is signed in. */
    val signedIn: LiveData<Boolean?> get() = MutableLiveData(user != null)

    /** Changes of settings that running parts of the app follow (the VPN restarts on DNS and portal changes). */
    val events = MutableLiveData<SettingsEvent>()

    /** These settings, as live data. */
    val liveSettings: LiveData<AppSettings> get() = MutableLiveData(this)

    /** The parental lock's PIN; none while the lock is off. */
    var pin: String?
        get() = store.entry("pin").get(String::class)
        set(value) = store.entry("pin").set(value)

    /** How many days ahead the programme guide shows; one (the next 24 hours) unless chosen. */
    val guideDays: Int get() = store.entry("guide_days").get(Int::class) ?: 1

    /** Whether the last channel plays when the app starts. */
    val autoPlayLastChannel: Boolean get() = store.entry("auto_play_last_channel").get(Boolean::class) ?: false

    /** The programme guide's address chosen by the user; none unless one is stored. */
    val epgUrl: String? get() = store.entry("epg_url").get(String::class)

    /** The VPN server chosen in the settings, with its sign-in; null when none is saved. */
    fun serverConfig(): VpnConfig? = store.entry("vpn_server").get(VpnConfig::class)

    /** The panel's address, from its server. */
    fun baseUrl(): String? = server?.let { "${it.protocol ?: "http"}://${it.url}:${it.port}" }

    /** The app server's session of the signed-in account: its access token. */
    fun sessionKey(): String? = store.entry("token").get(AccessToken::class)?.accessToken()

    /** The external player chosen for live channels, as [moviePlayer]. */
    val defaultPlayer: PlayerItem get() = store.entry("live_player").get(PlayerItem::class) ?: PlayerItem().apply { packageName = "" }
}

/**
 * Values kept as JSON under their keys.
 */
class SettingsStore(private val preferences: SharedPreferences) {
    fun entry(key: String) = Entry(key)

    inner class Entry(val key: String) {
        fun <T : Any> get(type: KClass<T>): T? = preferences.getString(key, null)?.let { Gson().fromJson(it, type.javaObjectType) }

        fun set(value: Any?) = preferences.edit().putString(key, value?.let { Gson().toJson(it) }).apply()
    }
}
