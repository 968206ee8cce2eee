/*
 * A hand-built app-wide component. Each service sits behind a cached provider, and factories call
 * other providers' get(), so services are created on demand in the order they are first needed.
 * Settings values such as portalUrl and pushUrl are read when the dependent service is first
 * built, and that value is the one it keeps. The companion functions build a new repository on
 * each call over the shared services. The component also acts as the fragment injector base and
 * hands out activity component builders.
 */
package app.di

import android.util.Log
import androidx.room.Room
import app.api.UserApi
import app.components.ComponentBuilder
import app.common.NotificationService
import app.playlist.PlaylistManager
import app.repository.AuthRepository
import app.repository.CategoriesRepository
import app.repository.ChannelRepository
import app.repository.PreferencesRepository
import app.repository.RemoteRepository
import app.repository.SessionStore
import app.repository.StreamRepository
import app.repository.SyncRepository
import app.settings.AppSettings
import client.ApiClient
import com.welbera.androidiptv.app.IPTVApplication
import com.welbera.api.AppApi
import app.util.VpnConnector
import com.welbera.dataprovider.local.DPDatabase
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import dev.sajidali.api.NativeAppApi
import dev.sajidali.api.NativeUserApi
import dev.sajidali.api.NativeXApi
import dev.sajidali.onplayer.core.MediaPlayerCore
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The app-wide component: one instance of each service, made when first asked for, and the
 * repositories built from them.
 */
class AppDependencies(@JvmField val applicationContextModule: ApplicationContextModule) : FragmentInjectorBase() {
    /**
     * Read from the module on each use rather than stored.
     */
    private val context get() = applicationContextModule.applicationContext

    /**
     * DoubleCheck.provider caches the first value created and returns it from every later get(),
     * locking so that create runs at most once even across threads.
     */
    private fun <T> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider { create() })

    /**
     * Every provider below that needs settings shares this one instance.
     */
    @JvmField val settingsProvider = single { AppSettings(context) }
    @JvmField val apiServiceProvider = single { AppApi(NativeAppApi(settingsProvider.get().portalUrl)) }
    @JvmField val apiClientProvider = single { ApiClient(NativeXApi(), "AndroidIPTV/1.0") }
    @JvmField val userApiProvider = single { UserApi(NativeUserApi(settingsProvider.get().portalUrl)) }
    /**
     * The app's one Room database, dataprovider.db. The cached provider keeps every DAO and
     * repository on the same instance rather than a new build() each time.
     */
    @JvmField val databaseProvider = single { Room.databaseBuilder(context, DPDatabase::class.java, "dataprovider.db").build() }
    @JvmField val channelRepositoryProvider = single {
        // Both DAOs come from the one cached database.
        databaseProvider.get().let { ChannelRepository(it.channelDao(), it.programDao()) }
    }
    @JvmField val playlistManagerProvider = single { PlaylistManager() }
    /**
     * Coroutines run with this handler only log the uncaught error under the tag AppDependencies.
     */
    @JvmField val exceptionHandlerProvider = single { CoroutineExceptionHandler { _, error -> Log.e("AppDependencies", "Uncaught", error) } }
    @JvmField val categoryRepositoryProvider = single { CategoriesRepository(databaseProvider.get().categoryDao()) }
    @JvmField val authRepositoryProvider = single { AuthRepository(settingsProvider.get(), apiClientProvider.get(), apiServiceProvider.get()) }
    @JvmField val notificationServiceProvider = single { NotificationService(settingsProvider.get().pushUrl) }
    @JvmField val preferencesRepositoryProvider = single { PreferencesRepository(apiServiceProvider.get()) }
    @JvmField val sessionStoreProvider = single { SessionStore(settingsProvider.get(), apiServiceProvider.get(), databaseProvider.get()) }
    @JvmField val vpnConnectorProvider = single { VpnConnector(settingsProvider.get()) }
    @JvmField val mediaPlayerCore = single { MediaPlayerCore() }

    /**
     * The same database instance the repositories use.
     */
    fun getCache(): DPDatabase = databaseProvider.get()

    override fun injectApplication(app: IPTVApplication) {
    }

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * This method and getFactoryProvider each return a new builder over this component.
     */
    override fun retainedComponentBuilder() = ComponentBuilder(this)

    override fun getFactoryProvider() = ComponentBuilder(this)

    companion object {
        @JvmStatic
        fun remoteRepository(dependencies: AppDependencies) = with(dependencies) {
            RemoteRepository(
                settingsProvider.get(), apiClientProvider.get(), apiServiceProvider.get(), userApiProvider.get(), databaseProvider.get(),
            )
        }

        @JvmStatic
        fun streamRepository(dependencies: AppDependencies) = StreamRepository(dependencies.apiServiceProvider.get())

        @JvmStatic
        fun dataManager(dependencies: AppDependencies) = with(dependencies) {
            // Uses the same settings, client and database as the other repositories.
            SyncRepository(settingsProvider.get(), apiClientProvider.get(), databaseProvider.get())
        }
    }
}
