/*
 * Holds the app-wide state the main screen observes: single-shot event streams for navigation,
 * toasts, notifications, refreshes and loading progress, plus settings-backed values such as the
 * signed-in account. On creation it tags error reports with the user name and subscribes to push
 * notifications on a topic named after that user, and it unsubscribes from that topic when
 * cleared. Syncing the playlist first sets a loading event, then runs the repository sync in the
 * view model scope. On success it records the update time, queues a guide import through
 * WorkManager, asks the screen to refresh and syncs the favourites.
 */
package app.playlist

import app.status.StatusItem
import app.utils.BackgroundImage
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.settings.AppSettings
import app.common.NotificationService
import app.common.SettingsEvent
import app.common.SingleLiveEvent
import app.common.tickerFlow
import app.extensions.recordTime
import app.nav.event.NavigationEvent
import app.repository.ChannelRepository
import app.repository.RemoteRepository
import app.repository.SessionStore
import app.repository.StreamRepository
import app.repository.SyncFavoritesFetch
import app.repository.SyncRepository
import app.repository.syncPlaylist
import com.bugsnag.android.Bugsnag
import com.welbera.androidiptv.workmanager.SyncWorker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import app.items.NavigationItem
import utils.Event
import com.welbera.dataprovider.models.User

class MainViewModel(
    application: Application,
    val playlistRepository: SyncRepository,
    sessionStore: SessionStore,
    val remoteRepository: RemoteRepository,
    channelRepository: ChannelRepository,
    streamRepository: StreamRepository,
    val settings: AppSettings,
    val notificationService: NotificationService,
    val handler: CoroutineExceptionHandler
) : AndroidViewModel(application) {

    val liveSettings = settings.liveSettings
    /** The backdrop the details screens show behind their content. */
    val background = MutableLiveData<BackgroundImage>()
    val defaultEpgUrl = settings.epgUrl

    val fragmentsLiveData = SingleLiveEvent<NavigationEvent>()
    val navigationLiveData = SingleLiveEvent<Any>()
    val toastLiveData = SingleLiveEvent<Any>()
    val notificationLiveData = SingleLiveEvent<NavigationItem>()
    val refreshLiveData = SingleLiveEvent<Unit>()
    val reloadLiveData = MutableLiveData<Unit>()
    val progressFlow = MutableStateFlow(emptyList<StatusItem>())
    val focusMenu = MutableLiveData<Boolean>()
    val periodicTicker = tickerFlow(Duration.ZERO, 1.seconds)
    val loadingState = SingleLiveEvent<ProgressEvent>()
    val isLoading = SingleLiveEvent<Boolean>()
    /**
     * The field is nullable so it can be cleared after handling, and ActionCallback sets it to
     * null when a navigation event arrives.
     */
    val settingsEvent = MutableLiveData<SettingsEvent?>()
    val events = SingleLiveEvent<Any>()
    /** A message pushed to the account: the main screen tells of it. */
    val newMessage = SingleLiveEvent<Unit>()

    init {
        // With no signed-in user, the id and name are null and the email is empty.
        Bugsnag.setUser(settings.user?.username, "", settings.user?.username)
        // The topic is the user name, and onCleared unsubscribes that same name. Notifications
        // arrive through postValue, which may be called from a background thread.
        settings.user?.username?.let { topic ->
            notificationService.subscribe(topic) { notification ->
                notificationLiveData.postValue(notification)
            }
        }
    }

    override fun onCleared() {
        settings.user?.let { user ->
            notificationService.unsubscribe(user.username)
        }
    }

    /**
     * REPLACE with the fixed unique name cancels any pending or running forced guide import before
     * queuing the new one, so only the latest URL is processed.
     */
    fun forceUpdateEpg(newEpgUrl: String) {
        Bugsnag.leaveBreadcrumb("Using force push to update EPG")
        // The URL is passed to the worker under the NEW_EPG_SOURCE input key.
        workDataOf("NEW_EPG_SOURCE" to newEpgUrl).run {
            OneTimeWorkRequestBuilder<SyncWorker>()
                .setInputData(this)
                .build()
        }.also {
            WorkManager.getInstance(getApplication<Application>())
                .enqueueUniqueWork("forceguide", ExistingWorkPolicy.REPLACE, it)
        }
    }

    fun syncPlaylist() {
        Bugsnag.leaveBreadcrumb("Trying to sync playlist")
        val progressEvent = ProgressEvent("Loading Data, Please wait..", true)
        // The first event is set synchronously with value, which requires the main thread. Results
        // from the coroutine use postValue instead.
        loadingState.value = progressEvent
        viewModelScope.launch(handler) {
            when (playlistRepository.syncPlaylist()) {
                SyncRepository.SyncResult.SUCCESS -> {
                    Bugsnag.leaveBreadcrumb("Playlist updated successfully")
                    val message = "Data updated successfully"
                    val resultEvent = ProgressEvent(message, false)
                    loadingState.postValue(resultEvent)
                    val currentTime = System.currentTimeMillis()
                    settings.store.entry("playlist_update")
                        .recordTime(currentTime)
                    // The guide is imported after the playlist, from the configured address, the
                    // screen shown reloads, and the favourites are synced with the portal's.
                    forceUpdateEpg(defaultEpgUrl.orEmpty())
                    refreshLiveData.postValue(Unit)
                    SyncFavoritesFetch(remoteRepository).fetch()
                }
                // Partial and failed syncs only report a message. The update time, guide import,
                // refresh and favourites sync happen only after a successful sync.
                SyncRepository.SyncResult.LESS_DATA -> {
                    Bugsnag.leaveBreadcrumb("Playlist partially updated")
                    val message = "Some of the data couldn't be updated"
                    val resultEvent = ProgressEvent(message, false)
                    loadingState.postValue(resultEvent)
                }
                SyncRepository.SyncResult.ERROR -> {
                    Bugsnag.leaveBreadcrumb("Error updating playlist")
                    val message = "There was an error updating playlist"
                    val resultEvent = ProgressEvent(message, false)
                    loadingState.postValue(resultEvent)
                }
                else -> {}
            }
        }
    }

    /** Whether the navigation menu is shown. */
    val menuVisible = MutableLiveData(false)

    /** The navigation entry picked last; null when none is. */
    val selectedItem = MutableLiveData<NavigationItem?>()

    /** An app the user started from the apps screen: its package. */
    val appLaunch = MutableLiveData<Event<String>>()

    /** The signed-in account's playlist: its user name; empty when signed out. */
    val playlistId: String get() = settings.user?.username.orEmpty()

    /** Forgets when the playlist was last updated. */
    fun clearSyncState() = settings.store.entry("playlist_update").set(null)

    /** Loads the playlist [id] from the server; an empty id loads nothing. */
    fun loadPlaylist(id: String) {
        // Any non-empty id starts the same full sync, and the id's value itself is not passed on.
        if (id.isNotEmpty()) syncPlaylist()
    }

    /** The signed-in account; setting null signs out and forgets the stored account. */
    val session = object : MutableLiveData<User?>(settings.user) {
        // Every set writes the account to the store after observers are notified. This includes
        // postValue, which ends in setValue.
        override fun setValue(value: User?) {
            super.setValue(value)
            settings.store.entry("user").set(value)
        }
    }
}
