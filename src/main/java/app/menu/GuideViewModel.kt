package app.menu

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.common.ScreenModel
import app.common.SingleLiveEvent
import androidx.paging.PagingData
import com.welbera.dataprovider.models.ChannelResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.models.GuideTextSize
import app.repository.ChannelRepository
import app.repository.FavoritesRepository
import app.repository.RemoteRepository
import app.repository.ScheduleRepository
import app.repository.SessionStore
import app.settings.AppSettings
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.dataprovider.models.Program
import com.welbera.recording.RecordingRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import app.util.Logger
import app.util.liveUrlFor
import com.welbera.api.login
import com.welbera.recording.db.Recording

/** The guide screen. */
class GuideViewModel(
    application: Application,
    val settings: AppSettings,
    val channelRepository: ChannelRepository,
    val sessionStore: SessionStore,
    val favoritesRepository: FavoritesRepository,
    val recordingRepository: RecordingRepository,
    val scheduleRepository: ScheduleRepository,
    val remoteRepository: RemoteRepository,
    val handler: CoroutineExceptionHandler,
) : AndroidViewModel(application), ScreenModel {
    /** The parts of the app that each have their own player. */
    enum class Section { LIVE, MOVIES, SERIES, CATCHUP, RECORDING }

    /** The players the user can pick from. */
    val players: List<PlayerItem> get() = settings.playerItems

    /** Fires when the parental PIN was set or removed. */
    val pinStatus = SingleLiveEvent<Unit>()

    fun setGuideTextSize(size: GuideTextSize) = settings.store.entry("guide_text_size").set(size.name)

    fun onPinStatusChange() = pinStatus.setValue(Unit)

    /** True once the parental PIN was entered in this session: locked categories then open without asking. */
    val pinUnlocked = MutableLiveData(false)

    /** The guide's category; the guide also plays its channels inside this category's playlist. */
    val categoryId = MutableStateFlow(-1)

    /** A found channel shown in the guide instead of the category's channels. */
    val searchResults = MutableStateFlow<List<ChannelResult>>(emptyList())

    /** The paged channels of [categoryId]. */
    fun getChannels(categoryId: Int): Flow<PagingData<ChannelResult>> =
        channelRepository.pagedChannels(categoryId, settings.baseUrl().orEmpty().startsWith("https"))

    /** Sends the user's report of a wrong guide for a channel. */
    suspend fun reportEpg(channelId: Int, channelName: String, message: String) =
        remoteRepository.report(com.welbera.dataprovider.models.Report(channelName, channelId, "epg", message))

    /** Has the "<package>.reminder" broadcast, which the main screen shows, sent when [program] on [channel] starts. */
    fun setReminder(channel: ChannelResult, program: Program) {
        val app = getApplication<Application>()
        val reminder = Intent("${app.packageName}.reminder").setPackage(app.packageName)
            .putExtra("id", program.id).putExtra("title", program.title)
            .putExtra("channelId", channel.id).putExtra("channelTitle", channel.name).putExtra("start", program.start)
        val pending = PendingIntent.getBroadcast(app, program.id, reminder, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        app.getSystemService(AlarmManager::class.java).set(AlarmManager.RTC_WAKEUP, program.start, pending)
    }

    /** Keeps [program] on [channel] as a recording of the channel's live stream, scheduled for the programme's time. */
    suspend fun scheduleRecording(channel: ChannelResult, program: Program) = recordingRepository.schedule(Recording().apply {
        title = program.title
        programId = program.id
        channelId = channel.id
        start = program.start
        end = program.end
        url = channel.id.liveUrlFor(sessionStore.currentUser()!!, sessionStore.currentServer()!!)
    })

    /** Asks the panel again for the account and its server and stores them; an inactive account is not stored. */
    suspend fun updateServerInfo() {
        val info = remoteRepository.api.login().data ?: return
        info.server?.let { Logger.save(settings.store.entry("server"), it) }
        info.user?.takeIf { it.status == "Active" }?.let { Logger.save(settings.store.entry("user"), it) }
    }
}
